/*
 * InternalInfo.isValid returns an empty string for an acceptable search and otherwise the message
 * of the first check that fails. Each case below breaks one rule, listed in the order the checks
 * run.
 */
package com.calbedor.android.flight.domestic;

import static org.junit.Assert.assertEquals;

import com.calbedor.android.AppTestRunner;
import com.calbedor.android.flight.pojo.InternalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

/** InternalInfo.isValid, the search form's checks, in their order. */
@RunWith(AppTestRunner.class)
public class InternalInfoRulesTest {

    private static InternalInfo info(String from, String to, String date, int adults, int children, int infants) {
        InternalInfo info = new InternalInfo();
        info.originCity = from;
        info.goalCity = to;
        info.date = date;
        info.adultCount = adults;
        info.childCount = children;
        info.babyCount = infants;
        return info;
    }

    @Test
    public void eachCheckRefusesWithItsMessage() {
        assertEquals("", info("THR", "MHD", "2030-1-5", 1, 0, 0).isValid());
        // Four adults, five children and four infants make nine travellers and are accepted, so
        // nine is allowed and infants may equal adults.
        assertEquals("", info("THR", "MHD", "2030-1-5", 4, 5, 4).isValid());
        // A null date is refused before the city check.
        assertEquals("اطلاعات سفر نامعتبر است", info("THR", "MHD", null, 1, 0, 0).isValid());
        assertEquals("شهر ها را اصلاح کنید", info("THR", "THR", "2030-1-5", 1, 0, 0).isValid());
        // Zero adults is refused even when children are present.
        assertEquals("تعداد مسافرین انتخاب نشده است", info("THR", "MHD", "2030-1-5", 0, 2, 0).isValid());
        // Five adults plus five children make ten, one over the limit of nine.
        assertEquals("تعداد مسافرین نباید بیش از ۹ نفر باشد", info("THR", "MHD", "2030-1-5", 5, 5, 0).isValid());
        // Three infants against two adults are refused, since each infant needs its own adult.
        assertEquals("به ازای هر نوزاد یک نفر همراه بزرگسال الزامی است", info("THR", "MHD", "2030-1-5", 2, 0, 3).isValid());
    }
}
