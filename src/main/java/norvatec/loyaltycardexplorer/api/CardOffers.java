/*
 * Holds a fixed list of five sample offers, the same for every instance. offerNames lists the
 * names in list order for display, and offerByNumber returns the offer at that same index, so a
 * row chosen in the names list maps straight back to its Offer. Each Offer carries a display name,
 * discount text and an optional follow-up question.
 */
package norvatec.loyaltycardexplorer.api;

import java.util.Arrays;
import java.util.List;

public class CardOffers {

  // mock implementation
  private final List<Offer> offers =
    Arrays.asList(
    Offer.offerWithoutAdditionalInput("10% off", "The customer can have 10% off"),
    Offer.offerWithoutAdditionalInput("Buy one get one free", "The customer can have second item for free with any one he buys"),
    Offer.offerWithoutAdditionalInput("20% off if you buy 10", "The customer can have 20% discount if he buys 10 items"),
    Offer.offerWithoutAdditionalInput("15% of next bill", "The customer can have 15% discount on his next visit"),    
    Offer.offerWithAdditionalInput("50p off per stamp", "The customer is allowed £3.50 off", "Number of stamps?")
  );

  public Object[] offerNames() {
    // Names are copied into a new array on each call, with index k matching offer k.
    Object[] names = new Object[offers.size()];
    for (int k = 0; k < names.length; k++)
      names[k] = offers.get(k).getOfferName();
    return names;
  }

  public Offer offerByNumber(int offerNumber) {
    // List.get throws IndexOutOfBoundsException for a number outside 0 to 4.
    return offers.get(offerNumber);
  }

  public static class Offer {

    private static final String NO_ADDITIONAL_INPUT = "NO ADDITIONAL INPUT";
    
    private final String offerName;
    private final boolean hasAdditionalInput;
    private final String additionalInputQuestion;
    private final String discountInfo;

    private Offer(String offerName, String discountInfo, boolean hasAdditionalInput, String additionalInputQuestion) {
      this.offerName = offerName;
      this.discountInfo = discountInfo;
      this.hasAdditionalInput = hasAdditionalInput;
      this.additionalInputQuestion = additionalInputQuestion;
    }

    public static Offer offerWithAdditionalInput(String offerName, String discountInfo, String additionalInputQuestion) {
      return new Offer(offerName, discountInfo, true, additionalInputQuestion);
    }

    public static Offer offerWithoutAdditionalInput(String offerName, String discountInfo) {
      // Offers without a question get a placeholder text rather than null, so callers decide
      // whether to ask from hasAdditionalInput, not from the question.
      return new Offer(offerName, discountInfo, false, NO_ADDITIONAL_INPUT);
    }

    public String getOfferName() {
      return offerName;
    }

    public boolean hasAdditionalInput() {
      return hasAdditionalInput;
    }

    public String getAdditionalInputQuestion() {
      return additionalInputQuestion;
    }

    public String getDiscountInfo() {
      return discountInfo;
    }
  }

}
