/*
 * Tracks whether the location is registered and lets callers register it with an activation code
 * or unregister it.
 */
package norvatec.loyaltycardexplorer.api;

public interface LocationRegistry {

  boolean isLocationRegistered();

  void registerLocation(String activationCode);

  void unregisterLocation();

}
