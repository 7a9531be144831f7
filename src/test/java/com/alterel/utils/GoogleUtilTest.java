package com.alterel.utils;

import android.os.StrictMode;

import com.alterel.AppTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GoogleUtilTest extends AppTestBase {

    @Test
    public void findsTheProvinceOfAnIndianPlace() {
        Map<String, String> address = GoogleUtil.getGoogleAddress("27.8912554", "76.2916943", "English", "America");
        assertEquals("Rajasthan", address.get("province"));
        assertEquals("Jaipur", address.get("city"));
        assertEquals("India", address.get("country"));
        assertEquals("Jaipur, Rajasthan, India", address.get("formatted_address"));
        // the lookup leaves no policy that ends the app on another part's leak
        String mask = StrictMode.getVmPolicy().toString().replaceAll("\\D", "");
        assertEquals(0, Integer.parseInt(mask) & StrictMode.PENALTY_DEATH);
    }

    @Test
    public void inTheUnitedKingdomTheProvinceIsLevelTwo() {
        Map<String, String> address = GoogleUtil.getGoogleAddress("51.50", "-0.12", "English", "UnitedKingdom");
        assertEquals("Greater London", address.get("province"));
        assertEquals("", address.get("city"));
        assertEquals("United Kingdom", address.get("country"));
    }

    @Test
    public void aFailedRequestGivesNull() {
        server.stop();
        try {
            assertNull(GoogleUtil.getGoogleAddress("34.06", "-118.25", "English", "America"));
        } finally {
            try {
                server = stubserver.StubServer.start();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
