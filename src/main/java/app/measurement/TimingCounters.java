/*
 * Five public long fields without behavior; both constructors leave every field zero.
 */
package app.measurement;

public final class TimingCounters
{
  public long time;
  public long startTime;
  public long endTime;
  public long minDuration;
  public long maxDuration;

  public TimingCounters() {}

  // The argument is not used.
  public TimingCounters(int ignored) {}
}
