/*
 * Holds one saved game's values on their way from SaveGame to DBAdapter.insertGame. The
 * constructor fixes the date, times, roll count, the six seat ids, game type, player count and
 * comments. After construction only the six seat names can change. A name whose setter is never
 * called keeps the unset marker it started with.
 */
package com.IxreMex.catan.buddy;

/**
 * One saved game, as DBAdapter.insertGame writes it. "EMPTY1234" marks an unset string and -1 an
 * unset number; the six player fields hold player_table row ids, first to sixth seat.
 */
public class GameItem {
	private String date, startTime, endTime, gameType, comments;
	private String firstName, secondName, thirdName, fourthName, fifthName, sixthName;
	private int totalRolls, numPlayers;
	/**
	 * Each seat is its own field rather than an array entry, so code that loops over seats has to
	 * map each seat number to the matching getter itself.
	 */
	private long first, second, third, fourth, fifth, sixth;
	
	/**
	 * The player names start unset; SaveGame fills them from the player rows before inserting.
	 */
	public GameItem(String date, String startTime, String endTime, int totalRolls, long first, long second,
			long third, long fourth, long fifth, long sixth, String gameType, int numPlayers, String comments)
	{
		this.date = date;
		this.startTime = startTime;
		this.endTime = endTime;
		this.totalRolls = totalRolls;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.gameType = gameType;
		this.numPlayers = numPlayers;
		this.comments = comments;
		// Each name starts as the marker rather than null, so the name getters return null only if
		// a setter was given null.
		firstName = "EMPTY1234"; secondName = "EMPTY1234"; thirdName = "EMPTY1234";
		fourthName = "EMPTY1234"; fifthName = "EMPTY1234"; sixthName = "EMPTY1234";
	}
	
	/**
	 * No getter checks or converts its value: a seat id passed in as -1 comes back as -1, and
	 * strings come back exactly as given.
	 */
	public String getDate() {
		return date;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getTotalRolls() {
		return totalRolls;
	}
	public long getFirst() {
		return first;
	}
	public long getSecond() {
		return second;
	}
	public long getThird() {
		return third;
	}
	public long getFourth() {
		return fourth;
	}
	public long getFifth() {
		return fifth;
	}
	public long getSixth() {
		return sixth;
	}
	public String getGameType() {
		return gameType;
	}
	public int getNumPlayers() {
		return numPlayers;
	}
	public String getComments() {
		return comments;
	}
	
	/**
	 * Only the name fields have setters; every other value is fixed once the constructor has run.
	 */
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getSecondName() {
		return secondName;
	}
	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}
	public String getThirdName() {
		return thirdName;
	}
	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}
	public String getFourthName() {
		return fourthName;
	}
	public void setFourthName(String fourthName) {
		this.fourthName = fourthName;
	}
	public String getFifthName() {
		return fifthName;
	}
	public void setFifthName(String fifthName) {
		this.fifthName = fifthName;
	}
	public String getSixthName() {
		return sixthName;
	}
	public void setSixthName(String sixthName) {
		this.sixthName = sixthName;
	}
}
