/*
 * Holds one player's name and end-of-game figures: victory points, wins, games played, largest
 * army, longest road, soldiers, roads, cities, settlements and development-card points. Each
 * constructor fills the subset of figures a caller has and sets the unsupplied piece and award
 * figures to -1. All later access goes through plain getters and setters.
 */
package com.IxreMex.catan.buddy;

public class PlayerItem {
	private String firstName, lastName;
	/**
	 * A -1 in any of these statistic fields means the figure was not supplied at construction.
	 */
	private int wins, gamesPlayed, endingVPs, largestArmy, longestRoad, soldiers, roads, cities, settlements, devVPs;
	
	/**
	 * Takes the name and final points only; it counts as one game played, and every piece and
	 * award figure is -1.
	 */
	public PlayerItem(String f, String l, int vps)
	{
		firstName = f;
		lastName = l;
		endingVPs = vps;
		wins = 0;
		gamesPlayed = 1;
		settlements = -1; cities = -1; roads = -1; soldiers = -1; devVPs = -1; longestRoad = -1; largestArmy = -1;
	}
	
	
	public int getWins()
	{
		return wins;
	}
	public void setWins(int w)
	{
		wins = w;
	}
	/**
	 * dev is stored as the development-card points; the other piece counts stay at -1.
	 */
	public PlayerItem (String f, String l, int vps, int	largest, int longest, int dev)
	{
		firstName = f;
		lastName = l;
		endingVPs = vps;
		largestArmy = largest;
		longestRoad = longest;
		devVPs = dev;
		
		wins = 0;
		gamesPlayed = 0;
		
		settlements = -1; cities = -1; roads = -1; soldiers = -1;
	}
	
	/**
	 * Sets every statistic from the arguments; wins and games played start at 0, whereas the
	 * name-and-points constructor starts games played at 1.
	 */
	public PlayerItem (String f, String l, int vps, int	largest, int longest, int dev, int sold, int road, int city, int settle)
	{
		firstName = f;
		lastName = l;
		endingVPs = vps;
		largestArmy = largest;
		longestRoad = longest;
		devVPs = dev;
		
		soldiers = sold;
		roads = road;
		cities = city;
		settlements = settle;
		
		wins = 0;
		gamesPlayed = 0;
	}
	
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public int getLargestArmy() {
		return largestArmy;
	}

	public void setLargestArmy(int largestArmy) {
		this.largestArmy = largestArmy;
	}

	public int getLongestRoad() {
		return longestRoad;
	}

	public void setLongestRoad(int longestRoad) {
		this.longestRoad = longestRoad;
	}
	
	public int getGamesPlayed()
	{
		return gamesPlayed;
	}
	public int getSoldiers()
	{
		return soldiers;
	}
	public int getRoads()
	{
		return roads;
	}
	public int getDevVPs()
	{
		return devVPs;
	}
	public int getCities()
	{
		return cities;
	}
	
	public int getSettlements()
	{
		return settlements;
	}
	public int getEndingVPs()
	{
		return endingVPs;
	}
	
	/**
	 * Games played is not updated by anything in this class; callers must set it.
	 */
	public void setGamesPlayed(int games)
	{
		gamesPlayed = games;
	}
	public void setSoldiers(int soldiers)
	{
		this.soldiers = soldiers;
	}
	public void setRoads(int roads)
	{
		this.roads = roads;
	}
	public void setDevVPs(int dev)
	{
		devVPs = dev;
	}
	public void setCities(int cities)
	{
		this.cities = cities;
	}
	
	public void setSettlements(int s)
	{
		settlements = s;
	}
	public void setEndingVPs(int vps)
	{
		endingVPs = vps;
	}
	
}
