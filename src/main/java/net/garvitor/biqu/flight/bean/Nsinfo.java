package net.garvitor.biqu.flight.bean;

import java.io.Serializable;

/**
 * A promotion shown above the domestic flight list (FlightTicket.nsinfo): its type ("01" a text
 * line, "03" the flight-and-hotel package), title text, content and icon address.
 */
public class Nsinfo implements Serializable {

    private String type;
    private String text;
    private String content;
    private String icon;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
