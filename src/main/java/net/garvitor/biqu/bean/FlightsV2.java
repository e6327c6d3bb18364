package net.garvitor.biqu.bean;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.SearchTerm;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;

/**
 * Domestic search result: one package per flight and the cheapest fare.
 */
public class FlightsV2 {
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
	private List<TicketPackage> ticketPackages;
	private Ticket cheapTicket;

	public String getRedisKey() {
		return redisKey;
	}

	public String getType() {
		return type;
	}

	public String getDeparture() {
		return departure;
	}

	public String getArrival() {
		return arrival;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public String getComebackDate() {
		return comebackDate;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public boolean isInternat() {
		return internat;
	}

	public boolean isAssemble() {
		return assemble;
	}

	public SearchTerm getSearchTerm() {
		return searchTerm;
	}

	public List<TicketPackage> getTicketPackages() {
		return ticketPackages;
	}

	public Ticket getCheapTicket() {
		return cheapTicket;
	}
}
