// Stand-in for the Firebase Android SDK's com.google.firebase.heartbeatinfo.HeartBeatController,
// for tests and local runs. Heartbeats are not part of the stand-ins, so it declares nothing.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatController {
}
