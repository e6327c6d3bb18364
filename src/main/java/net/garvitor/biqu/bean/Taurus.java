package net.garvitor.biqu.bean;

import java.io.Serializable;

public class Taurus implements Serializable {
}
