package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import m.p0_2;

/**
 * Binder interface to the measurement service. Every call can throw RemoteException if the remote
 * side fails or dies, so each caller must handle it per call.
 */
public interface IMeasurementService extends IInterface {
  void logEvent(EventParcel event, AppMetadata metadata) throws RemoteException;
  
  @p0_2
  byte[] logEventAndBundle(EventParcel event, String id) throws RemoteException;
  
  void logEventWithOrigin(EventParcel event, String id, @p0_2 String origin) throws RemoteException;
  
  void setUserAttribute(UserAttributeParcel attribute, AppMetadata metadata) throws RemoteException;
  
  void beginSession(AppMetadata metadata) throws RemoteException;
  
  void clearConditionalUserProperty(ConditionalUserProperty property) throws RemoteException;
  
  void resetAnalyticsData(AppMetadata metadata) throws RemoteException;
  
  void registerAppMetadata(AppMetadata metadata) throws RemoteException;
  
  List<UserAttributeParcel> getUserPropertiesByOrigin(@p0_2 String origin, @p0_2 String name, boolean includeInternal, AppMetadata metadata) throws RemoteException;
  
  void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata metadata) throws RemoteException;
  
  @p0_2
  String getAppInstanceId(AppMetadata metadata) throws RemoteException;
  
  List<UserAttributeParcel> getUserProperties(String id, @p0_2 String origin, @p0_2 String name, boolean includeInternal) throws RemoteException;
  
  List<EventRecord> queryEventRecords(AppMetadata metadata, Bundle options) throws RemoteException;
  
  void setMeasurementEnabled(AppMetadata metadata) throws RemoteException;
  
  /**
   * The timestamp comes first here, while the name, origin and id follow as strings. Callers must
   * keep the string order straight, since the types cannot catch a swap.
   */
  void setUserPropertyWithTimestamp(long timestamp, @p0_2 String name, @p0_2 String origin, String id) throws RemoteException;
  
  @p0_2
  List<UserAttributeParcel> getAllUserProperties(AppMetadata metadata, boolean includeInternal) throws RemoteException;
  
  void setConsent(Bundle consent, AppMetadata metadata) throws RemoteException;
  
  List<ConditionalUserProperty> getConditionalUserProperties(@p0_2 String origin, @p0_2 String name, AppMetadata metadata) throws RemoteException;
  
  UserConsent getSessionConsent(AppMetadata metadata) throws RemoteException;
  
  List<ConditionalUserProperty> queryConditionalUserProperties(String id, @p0_2 String origin, @p0_2 String name) throws RemoteException;
}
