/*
 * Models a sequence of up to maxRounds rounds, with a cursor, currentRoundIDX, that moves over
 * them. NextRound either returns an existing round or creates, persists and appends a new one.
 * Rounds are therefore only added at the end, and a round's list index equals its position. The
 * SequenceReport is refreshed whenever rounds are added or replaced. The score and shot totals are
 * summed from each round's own RoundReport.
 */
package com.mitalix.targettracker.datastructure;

import com.mitalix.targettracker.datastructure.enums.DistanceEnum;
import com.mitalix.targettracker.datastructure.enums.TargetFaceEnum;
import com.mitalix.targettracker.managers.StorageManager;
import com.mitalix.targettracker.reports.SequenceReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Sequence {

    private int ID;
    private String name;
    private int maxRounds;
    private int shots;
    private String date;
    private DistanceEnum distance;
    private TargetFaceEnum targetFace;
    private String description;

    private ArrayList<Round> rounds;

    /**
     * Starts at -1, meaning no round is selected, so NextRound must be called once before
     * GetCurrentRound returns a round; this holds even when rounds are passed in.
     */
    private int currentRoundIDX;

    private SequenceReport sequenceReport;

    public Sequence(int ID, String name, int maxRounds, int shots, String date, DistanceEnum distance, TargetFaceEnum targetFace, String description) {
        this.ID = ID;
        this.name = name;
        this.maxRounds = maxRounds;
        this.shots = shots;
        this.date = date;
        this.distance = distance;
        this.targetFace = targetFace;
        this.description = description;
        this.rounds = new ArrayList<>();
        currentRoundIDX = -1;

        this.sequenceReport = new SequenceReport();
        sequenceReport.UpdateReport(this);
    }

    public Sequence(int ID, String name, int maxRounds, int shots, String date, DistanceEnum distance, TargetFaceEnum targetFace, String description, ArrayList<Round> rounds) {
        this.ID = ID;
        this.name = name;
        this.maxRounds = maxRounds;
        this.shots = shots;
        this.date = date;
        this.distance = distance;
        this.targetFace = targetFace;
        this.description = description;
        this.rounds = rounds;
        currentRoundIDX = -1;

        this.sequenceReport = new SequenceReport();
        sequenceReport.UpdateReport(this);
    }

    public Round NextRound() {
        // E.g. with maxRounds 6 and the cursor at 5, 6 < 6 fails, and null is returned without
        // moving the cursor.
        if((currentRoundIDX + 1) < maxRounds) {
            currentRoundIDX++;
            // A cursor past the end of the list means a fresh round is needed; otherwise the round
            // already at that index is revisited, so loaded rounds are stepped through from index
            // 0.
            if(rounds.size() <= currentRoundIDX) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The round id is the sequence id times 1000 plus the index, e.g. sequence 7 at
                // index 2 gives 7002, whose shots then get ids from 700200 upward.
                Round newRound = new Round((ID * 1000) + currentRoundIDX, sdf.format(new Date()),this);
                //a round that could not be saved is not added
                if(!StorageManager.i().AddRoundToSequenceInDB(this,newRound)) {
                    // Rolling the cursor back on a failed save leaves it on the last round that
                    // really exists.
                    currentRoundIDX--;
                    return null;
                }
                rounds.add(newRound);
                this.sequenceReport.UpdateReport(this);
                return newRound;
            }
            return rounds.get(currentRoundIDX);
        }
        return null;
    }

    public Round PreviousRound() {
        // From index 0 or -1 there is nowhere to go back to, so null is returned and the cursor
        // stays put.
        if(currentRoundIDX - 1 >= 0) {
            currentRoundIDX--;
            return rounds.get(currentRoundIDX);
        }
        return null;
    }

    public boolean NextRoundAvailable(){
        return currentRoundIDX + 1 < maxRounds;
    }

    public boolean PreviousRoundAvailable(){
        return currentRoundIDX-1 >= 0;
    }

    public Round GetCurrentRound() {
        // Null before the first NextRound or while no rounds exist.
        return currentRoundIDX >= 0 && rounds.size() > 0 ? rounds.get(currentRoundIDX) : null;
    }

    /**
     * Reads each round's report rather than its shots, so the total is only as current as those
     * reports.
     */
    public int ScoreForSequence(){
        int score = 0;
        for(Round round : rounds){
            score +=round.getRoundReport().getRoundScore();
        }
        return score;
    }

    public int ShotsFiredForSequence(){
        int shotsFired = 0;
        for(Round round : rounds){
            shotsFired +=round.getRoundReport().getShotsTaken();
        }
        return shotsFired;
    }

    public int getID() {
        return ID;
    }

    public DistanceEnum getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getDate(){
        return date;
    }

    public ArrayList<Round> getRounds() {
        return rounds;
    }

    public int getShots() {
        return shots;
    }

    public TargetFaceEnum getTargetFace() {
        return targetFace;
    }

    public int getMaxRounds() {
        return maxRounds;
    }

    public int getCurrentRoundIDX() {
        return currentRoundIDX;
    }

    public String getDescription() {
        return description;
    }

    public void setRounds(ArrayList<Round> rounds) {
        this.rounds = rounds;
        this.sequenceReport.UpdateReport(this);
    }

    /**
     * No range check is done here; GetCurrentRound and PreviousRound index rounds with this value,
     * so it must stay below rounds.size().
     */
    public void setCurrentRoundIDX(int currentRoundIDX) {
        this.currentRoundIDX = currentRoundIDX;
    }

    public SequenceReport getSequenceReport() {
        return sequenceReport;
    }
}
