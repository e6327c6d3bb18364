package net.garvitor.biqu.bean;

import java.io.Serializable;

public class OrderSegment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String airline;
	private String flightNo;
	private String departureAirport;
	private String arrivalAirport;
	private String terminal;
	private String arrivalTerminal;
	private String stopTimes;
	private String stopCity;

	public String getAirline() {
		return airline;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public String getTerminal() {
		return terminal;
	}

	public String getArrivalTerminal() {
		return arrivalTerminal;
	}

	public String getStopTimes() {
		return stopTimes;
	}

	public String getStopCity() {
		return stopCity;
	}
}
