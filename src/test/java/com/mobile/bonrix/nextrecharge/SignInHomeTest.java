package com.mobile.bonrix.nextrecharge;

import static org.junit.Assert.assertEquals;

import com.mobile.bonrix.nextrecharge.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInHomeTest extends AppTestBase {

    @Test
    public void signInReachesHomeWithNameNoticeAndBalance() {
        signIn(ADMIN, ADMIN_PIN);
        assertEquals(ADMIN, AppUtils.RECHARGE_REQUEST_MOBILENO);
        assertEquals("shreedist", text(home.getWindow().getDecorView(), R.id.username));
        assertEquals("Rs. 50000.00", text(home.getWindow().getDecorView(), R.id.tv_rs));
    }
}
