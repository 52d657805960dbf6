/*
 * Lazily created singleton that holds the in-memory list of sequences, loaded in one piece from
 * StorageManager, and tracks which sequence is current. Lookup, deletion and new-id generation
 * each scan the list linearly, comparing sequence IDs.
 */
package com.mitalix.targettracker.managers;

import com.mitalix.targettracker.datastructure.Sequence;

import java.util.ArrayList;

public class SequenceManager {
    public static SequenceManager instance;

    private ArrayList<Sequence> sequences;
    private Sequence currentSequence;
    /**
     * Set to -1 when SetCurrentSequence gets an id not in the list; currentSequence is then null
     * as well.
     */
    private int currentSequenceIDX;

    private SequenceManager(){
        sequences = new ArrayList<>();
    }

    public static SequenceManager i(){
        if(SequenceManager.instance == null) {
            SequenceManager.instance = new SequenceManager();
        }
        return SequenceManager.instance;
    }

    public void LoadSequences(){
        // Replaces the list object, so a list obtained earlier from getSequences no longer
        // reflects the manager's contents.
        sequences = StorageManager.i().LoadSequencesFromDB();
    }

    public void SaveSequences(){

    }

    public void SetCurrentSequence(int id){
        currentSequence = getSequence(id);
        currentSequenceIDX = GetSequenceIDXBasedOnID(id);
    }

    public Sequence getCurrentSequence(){
        return currentSequence;
    }

    public void AddSequence(Sequence seq){
        sequences.add(seq);
    }

    public Sequence getSequence(int id){
        for(int i = 0;i < sequences.size(); i++){
            if(sequences.get(i).getID() == id){
                return sequences.get(i);
            }
        }
        return null;
    }

    private int GetSequenceIDXBasedOnID(int id){
        for(int i = 0;i < sequences.size(); i++){
            if(sequences.get(i).getID() == id){
                return i;
            }
        }
        return -1;
    }

    public int getNewSequenceId(){
        // Yields one more than the highest existing ID, or 0 for an empty list; e.g. IDs 3, 7 and
        // 5 give 8.
        int newId = 0;
        for(int i = 0;i < sequences.size(); i++){
            if(sequences.get(i).getID() >= newId){
                newId = sequences.get(i).getID() + 1;
            }
        }
        return newId;
    }

    public void DeleteSequence(int id){
        // Removes matching sequences from memory only; this method makes no storage call and
        // leaves currentSequence unchanged.
        for(int i = 0;i < sequences.size(); i++){
            if(sequences.get(i).getID() == id){
                sequences.remove(i);
            }
        }
    }

    public ArrayList<Sequence> getSequences(){
        return sequences;
    }

    public void setSequences(ArrayList<Sequence> sequences) {
        this.sequences = sequences;
    }
}
