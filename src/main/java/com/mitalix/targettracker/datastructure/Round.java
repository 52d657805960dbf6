/*
 * Holds the shots of one round within a sequence and keeps their count at or below the parent
 * sequence's shots-per-round value. Adds and removals are also sent to StorageManager. Each
 * constructor and each method that changes the shot list then calls RoundReport.UpdateReport, so
 * the report matches the list.
 */
package com.mitalix.targettracker.datastructure;

import com.mitalix.targettracker.managers.StorageManager;
import com.mitalix.targettracker.reports.RoundReport;

import java.util.ArrayList;

public class Round {
    private int id;
    private String date;
    private ArrayList<Shot> shots;
    private Sequence parent;

    private RoundReport roundReport;

    public Round(int id, String date, Sequence parent) {
        this.id = id;
        this.date = date;
        this.shots = new ArrayList<>();
        this.parent = parent;
        this.roundReport = new RoundReport();
        this.roundReport.UpdateReport(this);
    }

    public Round(int id, String date, ArrayList<Shot> shots, Sequence parent) {
        this.id = id;
        this.date = date;
        this.shots = shots;
        this.parent = parent;
        this.roundReport = new RoundReport();
        this.roundReport.UpdateReport(this);
    }

    public boolean AddShot(double xCor, double yCor, int score) {
        // The parent must be set, since its getShots value is the per-round limit; once the list
        // is full, the call returns false and nothing is stored.
        if(this.shots.size() < parent.getShots()) {
            // The id is the round id times 100 plus the shot's index, e.g. round 7002 holding 3
            // shots gives the new shot id 700203.
            Shot s = new Shot((this.id * 100) + this.shots.size(),xCor,yCor, score,this);
            //a shot that could not be saved is not added
            if(!StorageManager.i().AddShotToRoundInDB(this,s)) {
                return false;
            }
            // Adding only after storage succeeds keeps the in-memory list from holding shots the
            // database lacks.
            this.shots.add(s);
            this.roundReport.UpdateReport(this);
            return true;
        }
        return false;
    }

    public void ClearLastShot(){
        if(shots.size() > 0) {
            // Only the most recent shot can be cleared; it leaves the list first, then storage is
            // asked to delete it, and an empty list is a no-op.
            Shot s = this.shots.get(shots.size() - 1);
            this.shots.remove(shots.size() - 1);
            StorageManager.i().DeleteShotFromDB(s);
            this.roundReport.UpdateReport(this);
        }
    }

    public ArrayList<Shot> getShots() {
        return shots;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public void setShots(ArrayList<Shot> shots) {
        this.shots = shots;
        this.roundReport.UpdateReport(this);
    }

    public void setParent(Sequence parent) {
        this.parent = parent;
    }

    public RoundReport getRoundReport() {
        return roundReport;
    }
}
