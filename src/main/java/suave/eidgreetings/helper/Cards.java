package suave.eidgreetings.helper;

import java.util.ArrayList;

/**
 * One card row of the Cards table. listOfCards holds the cards that the screen shows now.
 */
public class Cards {

    public static ArrayList<Cards> listOfCards = new ArrayList<>();

    private int cardId;
    private String cardName;
    private int isFavorites;

    public Cards(int cardId, String cardName, int isFavorites) {
        this.cardId = cardId;
        this.cardName = cardName;
        this.isFavorites = isFavorites;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }
}
