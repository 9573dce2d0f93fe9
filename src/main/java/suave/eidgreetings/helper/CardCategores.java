/*
 * Holds one category's id, name and card list, set once by the constructor and only read through
 * getters.
 */
package suave.eidgreetings.helper;

import java.util.ArrayList;

/**
 * One row of GreetingCategories with the cards of that category.
 */
public class CardCategores {

    /**
     * Shared across the app; the tests clear it before each case so no earlier run's categories
     * remain.
     */
    public static ArrayList<CardCategores> listOfCardCategores = new ArrayList<>();

    private int GCId;
    private String categoryName;
    private ArrayList<Cards> listOfCards;

    public CardCategores(int GCId, String categoryName, ArrayList<Cards> listOfCards) {
        this.GCId = GCId;
        this.categoryName = categoryName;
        this.listOfCards = listOfCards;
    }

    public int getGCId() {
        return GCId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Cards> getListOfCards() {
        return listOfCards;
    }
}
