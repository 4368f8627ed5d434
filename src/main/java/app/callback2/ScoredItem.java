package app.callback2;

/** An item ranked by its score (WeightComparator kinds 8 and 9). */
public class ScoredItem {
    public int score;
}
