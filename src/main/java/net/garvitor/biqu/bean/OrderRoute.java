package net.garvitor.biqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One leg of an order; cabinService holds a JSON array of CabinService.
 */
public class OrderRoute implements Serializable {
	private static final long serialVersionUID = 1L;
	private String departure;
	private String arrival;
	private String departureTime;
	private String arrivalTime;
	private String duration;
	private String airline;
	private String cabinService;
	private List<OrderSegment> segments;

	public String getDeparture() {
		return departure;
	}

	public String getArrival() {
		return arrival;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public String getDuration() {
		return duration;
	}

	public String getAirline() {
		return airline;
	}

	public String getCabinService() {
		return cabinService;
	}

	public List<OrderSegment> getSegments() {
		return segments;
	}
}
