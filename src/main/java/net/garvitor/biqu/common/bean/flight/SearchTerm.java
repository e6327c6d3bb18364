/*
 * Flight filter options, Serializable so they can be stored or passed as one object. Transfer,
 * departure airport, arrival airport and airline each pair a boolean switch with a text value,
 * while direct is a lone flag. The class only stores these values and applies no rule linking a
 * flag to its text, so a caller must read both.
 */
package net.garvitor.biqu.common.bean.flight;

public class SearchTerm implements java.io.Serializable {
    //是否含有转机
    private boolean transfer;
    //转机地点
    private String transferString;
    //是否直飞
    private boolean direct;

    //起飞机场的
    private boolean oAirport;
    /**
     * Text value paired with oAirport; turning the flag off does not clear it.
     */
    private String oAirportString;


    //降落机场
    private boolean dAirport;
    /**
     * Paired with dAirport in the same way.
     */
    private String dAirportString;

    //航空公司
    private boolean airline;
    /**
     * Paired with airline in the same way.
     */
    private String airlineString;


    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public String getTransferString() {
        return transferString;
    }

    public void setTransferString(String transferString) {
        this.transferString = transferString;
    }

    public boolean isDirect() {
        return direct;
    }

    public boolean isoAirport() {
        return oAirport;
    }

    public String getoAirportString() {
        return oAirportString;
    }

    public boolean isdAirport() {
        return dAirport;
    }

    public String getdAirportString() {
        return dAirportString;
    }

    public boolean isAirline() {
        return airline;
    }

    public String getAirlineString() {
        return airlineString;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public void setoAirport(boolean oAirport) {
        this.oAirport = oAirport;
    }

    public void setoAirportString(String oAirportString) {
        this.oAirportString = oAirportString;
    }

    public void setdAirport(boolean dAirport) {
        this.dAirport = dAirport;
    }

    public void setdAirportString(String dAirportString) {
        this.dAirportString = dAirportString;
    }

    public void setAirline(boolean airline) {
        this.airline = airline;
    }

    public void setAirlineString(String airlineString) {
        this.airlineString = airlineString;
    }
}
