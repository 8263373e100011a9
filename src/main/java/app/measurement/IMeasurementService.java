/*
 * Declares the Binder calls (the type extends IInterface) that a client makes on a measurement
 * service. The calls log events, set user attributes, conditional properties and consent, and
 * manage sessions and analytics data. Others read back user properties, conditional properties,
 * event records, the app instance id and session consent. Most calls identify the calling app with
 * an AppMetadata, while a few take a plain string id instead. Every method declares
 * RemoteException, which is thrown when the cross-process call fails.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import androidx.annotation.Nullable;

public interface IMeasurementService extends IInterface {
  void logEvent(EventParcel event, AppMetadata metadata) throws RemoteException;
  
  @Nullable
  byte[] logEventAndBundle(EventParcel event, String id) throws RemoteException;
  
  void logEventWithOrigin(EventParcel event, String id, @Nullable String origin) throws RemoteException;
  
  void setUserAttribute(UserAttributeParcel attribute, AppMetadata metadata) throws RemoteException;
  
  void beginSession(AppMetadata metadata) throws RemoteException;
  
  void clearConditionalUserProperty(ConditionalUserProperty property) throws RemoteException;
  
  void resetAnalyticsData(AppMetadata metadata) throws RemoteException;
  
  void registerAppMetadata(AppMetadata metadata) throws RemoteException;
  
  List<UserAttributeParcel> getUserPropertiesByOrigin(@Nullable String origin, @Nullable String name, boolean includeInternal, AppMetadata metadata) throws RemoteException;
  
  void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata metadata) throws RemoteException;
  
  @Nullable
  String getAppInstanceId(AppMetadata metadata) throws RemoteException;
  
  /**
   * The parameter order is id, origin, name, which differs from getUserPropertiesByOrigin, where
   * origin and name come first and AppMetadata comes last.
   */
  List<UserAttributeParcel> getUserProperties(String id, @Nullable String origin, @Nullable String name, boolean includeInternal) throws RemoteException;
  
  List<EventRecord> queryEventRecords(AppMetadata metadata, Bundle options) throws RemoteException;
  
  void setMeasurementEnabled(AppMetadata metadata) throws RemoteException;
  
  /**
   * The parameters come in the order timestamp, name, origin, id, so callers must not swap name
   * and origin, both of which may be null.
   */
  void setUserPropertyWithTimestamp(long timestamp, @Nullable String name, @Nullable String origin, String id) throws RemoteException;
  
  @Nullable
  List<UserAttributeParcel> getAllUserProperties(AppMetadata metadata, boolean includeInternal) throws RemoteException;
  
  void setConsent(Bundle consent, AppMetadata metadata) throws RemoteException;
  
  List<ConditionalUserProperty> getConditionalUserProperties(@Nullable String origin, @Nullable String name, AppMetadata metadata) throws RemoteException;
  
  UserConsent getSessionConsent(AppMetadata metadata) throws RemoteException;
  
  List<ConditionalUserProperty> queryConditionalUserProperties(String id, @Nullable String origin, @Nullable String name) throws RemoteException;
}
