/*
 * Computes summary figures for one round of shots: total, average, lowest and highest score, the
 * mean shot position, and how far shots lie from the target centre and from that mean position, as
 * percentages. UpdateReport is the entry point. It stores the round and runs the steps in a fixed
 * order, because each ShotReport reads the enclosing report's centerOfGravity when it is built,
 * and the round-level distance averages read those ShotReports. Results stay in fields for the
 * getters until the next UpdateReport overwrites them.
 */
package com.mitalix.targettracker.reports;

import com.mitalix.targettracker.datastructure.Round;
import com.mitalix.targettracker.datastructure.Shot;

import java.util.ArrayList;

public class RoundReport
{
    /**
     * Round being reported on, set by UpdateReport; every private step reads its shots from here.
     */
    private Round parent;
    private Shot   centerOfGravity;
    private int roundScore;
    private double roundXDiffFromCogPerc;
    private double roundYDiffFromCogPerc;
    private double roundXDiffFromCenterPerc;
    private double roundYDiffFromCenterPerc;
    private double roundAVGDiffFromCenterPerc;
    private double roundAVGDiffFromCogPerc;
    private int shotsTaken;
    private int roundMaxScore;
    private int roundMinScore;
    private double roundScoreAVG;

    /**
     * Rebuilt on every UpdateReport, and getShotReports returns this same list, so a caller
     * holding it sees it cleared and refilled on the next update.
     */
    private ArrayList<ShotReport> shotReports = new ArrayList<>();

    public void UpdateReport(Round reportOn)
    {
        parent = reportOn;
        // Must come before CalculateShotReports, because each ShotReport measures against
        // centerOfGravity in its constructor; run later, it would use the previous round's centre.
        CalculateCenterOfGravity();
        CalculateScoreForRound();
        CalculateAVGScoreForRound();
        CalculateMinMaxScoreForRound();
        CalculateShotsTaken();

        CalculateShotReports();
        CalculateRoundDiffFromCenter();
        CalculateRoundDiffFromCog();

    }

    private void CalculateCenterOfGravity()
    {
        // Arithmetic mean of the shot coordinates, so shots at (0.4, 0.6) and (0.6, 0.8) give
        // (0.5, 0.7). The mean is wrapped in a Shot so it is read through the same getxCor/getyCor
        // accessors as real shots.
        double centerX=0.0;
        double centerY=0.0;
        for (Shot shot: parent.getShots())
        {
            centerX += shot.getxCor();
            centerY += shot.getyCor();
        }
        centerX /= parent.getShots().size();
        centerY /= parent.getShots().size();
        centerOfGravity = new Shot(42,centerX,centerY,0,parent);
    }

    private void CalculateScoreForRound()
    {
        int sum=0;
        for (Shot shot: parent.getShots())
        {
            sum += shot.getScore();
        }
        roundScore = sum;
    }

    private void CalculateAVGScoreForRound()
    {
        int sum=0;
        for (Shot shot: parent.getShots())
        {
            sum += shot.getScore();
        }
        // The cast makes this a floating-point division, so scores 9, 10 and 10 give 29/3 ≈ 9.67
        // rather than 9.
        roundScoreAVG = (double)sum / parent.getShots().size();
    }

    private void CalculateMinMaxScoreForRound()
    {
        // Each start value is replaced by the first in-range shot score; with no shots the fields
        // keep 999 and -1.
        int min=999;
        int max=-1;
        for (Shot shot: parent.getShots())
        {
            if (shot.getScore()>max)
            {
                max=shot.getScore();
            }
            if (shot.getScore()<min)
            {
                min=shot.getScore();
            }
        }
        roundMinScore=min;
        roundMaxScore=max;
    }

    private void CalculateRoundDiffFromCenter()
    {
        roundXDiffFromCenterPerc=0.0;
        roundYDiffFromCenterPerc=0.0;
        roundAVGDiffFromCenterPerc=0.0;

        // A round with no shots reports 100.0 for all three centre distances instead of dividing
        // by zero.
        if (shotReports.size()>0)
        {
            for (ShotReport shotReport: shotReports)
            {
                roundXDiffFromCenterPerc += shotReport.getxDiffFromCenterPerc();
                roundYDiffFromCenterPerc += shotReport.getyDiffFromCenterPerc();
                roundAVGDiffFromCenterPerc += shotReport.getAvgDiffFromCenterPerc();
            }

            roundXDiffFromCenterPerc = roundXDiffFromCenterPerc/shotReports.size();
            roundYDiffFromCenterPerc = roundYDiffFromCenterPerc/shotReports.size();
            roundAVGDiffFromCenterPerc = roundAVGDiffFromCenterPerc/shotReports.size();
        }
        else
        {
            roundXDiffFromCenterPerc=100.0;
            roundYDiffFromCenterPerc=100.0;
            roundAVGDiffFromCenterPerc=100.0;
        }

    }

    private void CalculateRoundDiffFromCog()
    {
        roundXDiffFromCogPerc=0.0;
        roundYDiffFromCogPerc=0.0;
        roundAVGDiffFromCogPerc=0.0;

        // Same averaging as the centre version, but measured against this round's centerOfGravity;
        // an empty round again reports 100.0.
        if (shotReports.size()>0)
        {
            for (ShotReport shotReport: shotReports)
            {
                roundXDiffFromCogPerc += shotReport.getxDiffFromCogPerc();
                roundYDiffFromCogPerc += shotReport.getyDiffFromCogPerc();
                roundAVGDiffFromCogPerc += shotReport.getAvgDiffFromCogPerc();
            }

            roundXDiffFromCogPerc = roundXDiffFromCogPerc/shotReports.size();
            roundYDiffFromCogPerc = roundYDiffFromCogPerc/shotReports.size();
            roundAVGDiffFromCogPerc = roundAVGDiffFromCogPerc/shotReports.size();
        }
        else
        {
            roundXDiffFromCogPerc=100.0;
            roundYDiffFromCogPerc=100.0;
            roundAVGDiffFromCogPerc=100.0;
        }
    }

    private void CalculateShotsTaken()
    {
        shotsTaken = parent.getShots().size();
    }

    private void CalculateShotReports()
    {
        // Cleared first so repeated UpdateReport calls do not pile up reports from earlier calls.
        shotReports.clear();
        for (Shot shot: parent.getShots())
        {
            shotReports.add(new ShotReport(shot));
        }
    }

    public Shot getCenterOfGravity()
    {
        return centerOfGravity;
    }

    public int getRoundScore()
    {
        return roundScore;
    }

    public int getShotsTaken()
    {
        return shotsTaken;
    }

    public double getRoundXDiffFromCogPerc()
    {
        return roundXDiffFromCogPerc;
    }

    public double getRoundYDiffFromCogPerc()
    {
        return roundYDiffFromCogPerc;
    }

    public double getRoundXDiffFromCenterPerc()
    {
        return roundXDiffFromCenterPerc;
    }

    public double getRoundYDiffFromCenterPerc()
    {
        return roundYDiffFromCenterPerc;
    }

    public double getRoundAVGDiffFromCenterPerc()
    {
        return roundAVGDiffFromCenterPerc;
    }

    public double getRoundAVGDiffFromCogPerc()
    {
        return roundAVGDiffFromCogPerc;
    }

    public ArrayList<ShotReport> getShotReports()
    {
        return shotReports;
    }

    /**
     * Per-shot distances as percentages. It is an inner class because UpdateDiffFromCog reads the
     * enclosing report's centerOfGravity, so it must be built after that field is set for the
     * current round.
     */
    public class ShotReport
    {
        private Shot shot;

        private double xDiffFromCogPerc;
        private double yDiffFromCogPerc;
        private double avgDiffFromCogPerc;
        private double xDiffFromCenterPerc;
        private double yDiffFromCenterPerc;
        private double avgDiffFromCenterPerc;

        public ShotReport(Shot shot)
        {
            this.shot = shot;
            UpdateDiffFromCenter();
            UpdateDiffFromCog();
        }

        private void UpdateDiffFromCenter()
        {
            double xCenter=0.5;
            double yCenter=0.5;

            // Distance from 0.5 scaled by 200, so 0.5 maps to 0 and a coordinate of 0 or 1 maps to
            // 100; for x = 0.75, |0.5 - 0.75| * 200 = 50.
            xDiffFromCenterPerc = (Math.abs(xCenter - shot.getxCor())*200.0);
            yDiffFromCenterPerc = (Math.abs(yCenter - shot.getyCor())*200.0);

            // Mean of the two axis distances rather than a straight-line distance: (50 + 30) / 2 =
            // 40.
            avgDiffFromCenterPerc = ((xDiffFromCenterPerc + yDiffFromCenterPerc)/2.0);
        }

        private void UpdateDiffFromCog()
        {
            // Same 200 scaling relative to the round's mean position, so a shot 0.1 to the side of
            // the mean gets 20.
            xDiffFromCogPerc = (Math.abs(centerOfGravity.getxCor() - shot.getxCor())*200.0);
            yDiffFromCogPerc = (Math.abs(centerOfGravity.getyCor() - shot.getyCor())*200.0);

            avgDiffFromCogPerc = ((xDiffFromCogPerc + yDiffFromCogPerc)/2.0);
        }

        public Shot getShot()
        {
            return shot;
        }

        public double getxDiffFromCogPerc()
        {
            return xDiffFromCogPerc;
        }

        public double getyDiffFromCogPerc()
        {
            return yDiffFromCogPerc;
        }

        public double getAvgDiffFromCogPerc()
        {
            return avgDiffFromCogPerc;
        }

        public double getxDiffFromCenterPerc()
        {
            return xDiffFromCenterPerc;
        }

        public double getyDiffFromCenterPerc()
        {
            return yDiffFromCenterPerc;
        }

        public double getAvgDiffFromCenterPerc()
        {
            return avgDiffFromCenterPerc;
        }
    }

    public int getRoundMaxScore()
    {
        return roundMaxScore;
    }

    public int getRoundMinScore()
    {
        return roundMinScore;
    }

    public double getRoundScoreAVG()
    {
        return roundScoreAVG;
    }
}
