package com.alterel.utils;

import com.alterel.AppTestBase;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GoogleUtilTest extends AppTestBase {

    @Test
    public void findsTheProvinceOfAnAmericanPlace() {
        Map<String, String> address = GoogleUtil.getGoogleAddress("34.06", "-118.25", "English", "America");
        assertEquals("California", address.get("province"));
        assertEquals("Los Angeles County", address.get("city"));
        assertEquals("United States", address.get("country"));
        assertEquals("Los Angeles, California, United States", address.get("formatted_address"));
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
