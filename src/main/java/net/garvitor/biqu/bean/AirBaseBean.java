package net.garvitor.biqu.bean;


/**
 * Row type of AirBaseDao, whose lookups return single column values.
 */
public class AirBaseBean {
}
