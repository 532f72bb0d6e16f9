/*
 * Answers whether a card code is registered and which offers that card has.
 */
package norvatec.loyaltycardexplorer.api;

public interface LoyaltyCardService {

  boolean isCardRegistered(LoyaltyCardCode loyaltyCardCode);

  CardOffers offersForCard(LoyaltyCardCode loyaltyCardCode);

}
