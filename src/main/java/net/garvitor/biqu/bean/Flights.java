package net.garvitor.biqu.bean;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.SearchTerm;
import net.garvitor.biqu.common.bean.flight.Ticket;

/**
 * International search result; type "2" is a round trip. FlightSearchBeatActivity copies a
 * FlightsV2 into it through the setters.
 */
public class Flights implements java.io.Serializable {
	private String redisKey;
	private String type;
	private String departure;
	private String arrival;
	private String departureDate;
	private String comebackDate;
	private String searchTime;
	private boolean internat;
	private boolean assemble;
	private SearchTerm searchTerm;
	private List<Ticket> tickets;

	public String getRedisKey() {
		return redisKey;
	}

	public void setRedisKey(String redisKey) {
		this.redisKey = redisKey;
	}

	public String getType() {
		return type;
	}

	public SearchTerm getSearchTerm() {
		return searchTerm;
	}

	public List<Ticket> getTickets() {
		return tickets;
	}

	public void setTickets(List<Ticket> tickets) {
		this.tickets = tickets;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSearchTerm(SearchTerm searchTerm) {
		this.searchTerm = searchTerm;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setComebackDate(String comebackDate) {
		this.comebackDate = comebackDate;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

	public void setInternat(boolean internat) {
		this.internat = internat;
	}

	public void setAssemble(boolean assemble) {
		this.assemble = assemble;
	}
}
