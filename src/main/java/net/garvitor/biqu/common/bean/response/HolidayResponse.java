/*
 * Holiday response with a version string and a list of Holiday entries; unlike the other responses
 * here it extends HttpResponse rather than BaseResponse.
 */
package net.garvitor.biqu.common.bean.response;

import java.util.List;

import net.garvitor.biqu.common.bean.Holiday;
import net.garvitor.biqu.http.HttpResponse;

public class HolidayResponse extends HttpResponse {

    String version;
    List<Holiday> holidays;

    public String getVersion() {
        return version;
    }

    public List<Holiday> getHolidays() {
        return holidays;
    }
}
