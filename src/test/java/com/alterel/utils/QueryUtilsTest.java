package com.alterel.utils;

import com.alterel.AppTestBase;
import com.alterel.payutil.PayHelper;
import com.alterel.payutil.Purchase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class QueryUtilsTest extends AppTestBase {

    @Test
    public void theStoreAnswersUnpaid() throws Exception {
        QueryUtils.purchase = null;
        QueryUtils.payContent = null;
        QueryUtils.getInstacnce(RuntimeEnvironment.getApplication());
        settle(200);
        assertNull(QueryUtils.getPurchase());
        assertNull(QueryUtils.getPayContent());
    }

    @Test
    public void anOwnedSubscriptionIsRecordedInItsOrder() throws Exception {
        PayHelper.addOwnedPurchaseForTest(new Purchase("90dy", "payload-90"));
        PayHelper.addOwnedPurchaseForTest(new Purchase("30dy", "payload-30"));
        try {
            QueryUtils.getInstacnce(RuntimeEnvironment.getApplication());
            settle(200);
            assertEquals("30dy", QueryUtils.getPurchase().getSku());
            assertEquals("payload-30", QueryUtils.getPayContent());
        } finally {
            PayHelper.clearOwnedPurchasesForTest();
            QueryUtils.purchase = null;
            QueryUtils.payContent = null;
        }
    }
}
