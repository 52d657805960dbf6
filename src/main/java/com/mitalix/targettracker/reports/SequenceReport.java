/*
 * Aggregates figures over the rounds of a sequence by reading each round's RoundReport: total,
 * average, lowest and highest round score, shots taken, and average centre and centre-of-gravity
 * distances. UpdateReport first refreshes every round's report and then runs the sequence-level
 * steps, which all read those refreshed reports, so the refresh must stay first. Results stay in
 * fields for the getters until the next UpdateReport.
 */
package com.mitalix.targettracker.reports;

import com.mitalix.targettracker.datastructure.Round;
import com.mitalix.targettracker.datastructure.Sequence;
import com.mitalix.targettracker.datastructure.Shot;

public class SequenceReport
{
    /**
     * Sequence being reported on, set by UpdateReport and read by every private step.
     */
    private Sequence parent;
    private Shot     centerOfGravity;
    private int score;

    private double sequenceXDiffFromCogPerc;
    private double sequenceYDiffFromCogPerc;
    private double sequenceXDiffFromCenterPerc;
    private double sequenceYDiffFromCenterPerc;
    private double sequenceAVGDiffFromCenterPerc;
    private double sequenceAVGDiffFromCogPerc;
    private int shotsTaken;

    private int sequenceMaxScore;
    private int sequenceMinScore;
    private double sequenceScoreAVG;

    public void UpdateReport(Sequence reportOn)
    {
        parent = reportOn;

        // Each round's report is recomputed before anything reads it, so sequence figures reflect
        // the rounds' current shots rather than whatever their reports last held.
        CalculateRoundReports();
        CalculateScoreForSequence();
        CalculateAVGScoreForSequence();
        CalculateMinMaxScoreForSequence();
        CalculateShotsTaken();

        CalculateSequenceDiffFromCenter();
        CalculateSequenceDiffFromCog();
    }

    private void CalculateScoreForSequence()
    {
        int sum=0;
        for (Round round: parent.getRounds())
        {
            // Round totals are sums of shot scores, so this equals the sum of every shot score in
            // the sequence.
            sum += round.getRoundReport().getRoundScore();
        }
        score = sum;
    }

    private void CalculateAVGScoreForSequence()
    {
        int sum=0;
        for (Round round: parent.getRounds())
        {
            sum += round.getRoundReport().getRoundScore();
        }
        // Average per round, not per shot: rounds scoring 90 and 95 give 92.5, and the cast keeps
        // the fraction.
        sequenceScoreAVG = (double)sum / parent.getRounds().size();
    }

    private void CalculateMinMaxScoreForSequence()
    {
        // Compares whole-round totals; with no rounds the fields stay 999 and -1.
        int min=999;
        int max=-1;
        for (Round round: parent.getRounds())
        {
            if (round.getRoundReport().getRoundScore()>max)
            {
                max=round.getRoundReport().getRoundScore();
            }
            if (round.getRoundReport().getRoundScore()<min)
            {
                min=round.getRoundReport().getRoundScore();
            }
        }
        sequenceMinScore=min;
        sequenceMaxScore=max;
    }

    private void CalculateSequenceDiffFromCenter()
    {
        sequenceXDiffFromCenterPerc=0.0;
        sequenceYDiffFromCenterPerc=0.0;
        sequenceAVGDiffFromCenterPerc=0.0;

        // Unweighted mean of the per-round averages, so a one-shot round counts as much as a
        // ten-shot round: rounds averaging 20 and 60 give 40 whatever their shot counts. A round
        // with no shots contributes its 100.0 placeholder.
        for (Round round: parent.getRounds())
        {
            sequenceXDiffFromCenterPerc += round.getRoundReport().getRoundXDiffFromCenterPerc();
            sequenceYDiffFromCenterPerc += round.getRoundReport().getRoundYDiffFromCenterPerc();
            sequenceAVGDiffFromCenterPerc += round.getRoundReport().getRoundAVGDiffFromCenterPerc();
        }

        sequenceXDiffFromCenterPerc = sequenceXDiffFromCenterPerc/parent.getRounds().size();
        sequenceYDiffFromCenterPerc = sequenceYDiffFromCenterPerc/parent.getRounds().size();
        sequenceAVGDiffFromCenterPerc = sequenceAVGDiffFromCenterPerc/parent.getRounds().size();
    }

    private void CalculateSequenceDiffFromCog()
    {
        sequenceXDiffFromCogPerc=0.0;
        sequenceYDiffFromCogPerc=0.0;
        sequenceAVGDiffFromCogPerc=0.0;


        // Each round's values are measured from that round's own centre of gravity, so this
        // averages spread within each round rather than distance from one common sequence centre.
        for (Round round: parent.getRounds())
        {
            sequenceXDiffFromCogPerc += round.getRoundReport().getRoundXDiffFromCogPerc();
            sequenceYDiffFromCogPerc += round.getRoundReport().getRoundYDiffFromCogPerc();
            sequenceAVGDiffFromCogPerc += round.getRoundReport().getRoundAVGDiffFromCogPerc();
        }

        sequenceXDiffFromCogPerc = sequenceXDiffFromCogPerc/parent.getRounds().size();
        sequenceYDiffFromCogPerc = sequenceYDiffFromCogPerc/parent.getRounds().size();
        sequenceAVGDiffFromCogPerc = sequenceAVGDiffFromCogPerc/parent.getRounds().size();

    }

    private void CalculateShotsTaken()
    {
        // Reset before summing so repeated updates do not accumulate; shots are counted straight
        // from each round rather than from the round reports.
        shotsTaken = 0;
        for (Round round: parent.getRounds())
        {
            shotsTaken += round.getShots().size();
        }
    }

    private void CalculateRoundReports()
    {
        for (Round round: parent.getRounds())
        {
            // Updates the report object each round hands out, so this changes the rounds' own
            // reports as a side effect.
            round.getRoundReport().UpdateReport(round);
        }
    }

    public Shot getCenterOfGravity()
    {
        return centerOfGravity;
    }

    public int getSequenceScore()
    {
        return score;
    }

    public int getShotsTaken()
    {
        return shotsTaken;
    }

    public double getSequenceXDiffFromCogPerc()
    {
        return sequenceXDiffFromCogPerc;
    }

    public double getSequenceYDiffFromCogPerc()
    {
        return sequenceYDiffFromCogPerc;
    }

    public double getSequenceXDiffFromCenterPerc()
    {
        return sequenceXDiffFromCenterPerc;
    }

    public double getSequenceYDiffFromCenterPerc()
    {
        return sequenceYDiffFromCenterPerc;
    }

    public double getSequenceAVGDiffFromCenterPerc()
    {
        return sequenceAVGDiffFromCenterPerc;
    }

    public double getSequenceAVGDiffFromCogPerc()
    {
        return sequenceAVGDiffFromCogPerc;
    }

    /**
     * Same per-shot percentage calculation as the round report's ShotReport, except that
     * UpdateDiffFromCog reads this SequenceReport's centerOfGravity.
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

            // Scaled by 200 so a coordinate of 0.5 gives 0 and one of 0 or 1 gives 100; y = 0.4
            // gives |0.5 - 0.4| * 200 = 20.
            xDiffFromCenterPerc = (Math.abs(xCenter - shot.getxCor())*200.0);
            yDiffFromCenterPerc = (Math.abs(yCenter - shot.getyCor())*200.0);

            // Plain mean of the two axis values, for example (20 + 40) / 2 = 30.
            avgDiffFromCenterPerc = ((xDiffFromCenterPerc + yDiffFromCenterPerc)/2.0);
        }

        private void UpdateDiffFromCog()
        {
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

    public int getSequenceMaxScore()
    {
        return sequenceMaxScore;
    }

    public int getSequenceMinScore()
    {
        return sequenceMinScore;
    }

    public double getSequenceScoreAVG()
    {
        return sequenceScoreAVG;
    }
}
