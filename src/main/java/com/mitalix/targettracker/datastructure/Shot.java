/*
 * Holds one shot's id, target coordinates and score, plus a back-reference to the Round it belongs
 * to, which is its only settable field.
 */
package com.mitalix.targettracker.datastructure;

public class Shot {
    private int id;
    private double xCor;
    private double yCor;
    private int score;
    private Round parent;

    /**
     * Round.AddShot builds the id as the round id times 100 plus the shot's index in that round.
     */
    public Shot(int id, double xCor, double yCor, int score, Round parent) {
        this.id = id;
        this.xCor = xCor;
        this.yCor = yCor;
        this.score = score;
        this.parent = parent;
    }

    public int getId() {
        return id;
    }

    public double getxCor() {
        return xCor;
    }

    public double getyCor() {
        return yCor;
    }

    public Round getParent() {
        return parent;
    }

    public int getScore() {
        return score;
    }

    public void setParent(Round parent) {
        this.parent = parent;
    }
}
