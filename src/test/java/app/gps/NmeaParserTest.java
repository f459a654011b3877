/*
 * Feeds NMEA sentences straight into GpsTracker's listener under Robolectric and checks the speed
 * read from RMC sentences and the altitude read from GGA sentences.
 */
package app.gps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NmeaParserTest {

    private final GpsTracker tracker = new GpsTracker(RuntimeEnvironment.getApplication());

    private void feed(String sentence) {
        tracker.nmeaListener.onNmeaReceived(0L, sentence);
    }

    @Test
    public void rmcSpeedIsReadInKnotsAndAVoidFixStopsIt() {
        feed("$GPRMC,081836,A,3751.65,S,14507.36,E,10.0,360.0,130998,011.3,E*62");
        // 10 knots times 0.514444 gives 5.14444 m/s.
        assertEquals(5.14444f, tracker.getSpeedMs(), 1e-4f);
        // Status V marks a void fix; an unreadable speed field below also leaves 0.
        feed("$GPRMC,081837,V,3751.65,S,14507.36,E,10.0,360.0,130998,011.3,E*62");
        assertEquals(0f, tracker.getSpeedMs(), 0f);
        feed("$GPRMC,081838,A,3751.65,S,14507.36,E,fast,360.0,130998,011.3,E*62");
        assertEquals(0f, tracker.getSpeedMs(), 0f);
    }

    @Test
    public void ggaGivesTheAltitudeUnknownUntilTheFirstOne() {
        // −1000 stands for no altitude yet.
        assertEquals(-1000f, tracker.getAltitude(), 0f);
        feed("$GNGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47");
        assertEquals("other talkers are ignored", -1000f, tracker.getAltitude(), 0f);
        feed("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47");
        assertEquals(545.4f, tracker.getAltitude(), 1e-3f);
        // A fix quality of 0 with an empty altitude field reads as 0, not −1000.
        feed("$GPGGA,123520,4807.038,N,01131.000,E,0,00,,,M,,M,,*47");
        assertEquals(0f, tracker.getAltitude(), 0f);
    }
}
