/*
 * Tests the DAO of the app database under Robolectric, checking how radio and social rows are
 * stored, listed, counted and deleted. Setup empties both tables so each test counts rows from
 * zero. Radio rows keep the ids the caller passes in. Social rows take consecutive ids that the
 * table assigns.
 */
package com.app.allroundradio.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteConstraintException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private DAO dao;

    @Before
    public void open() {
        // Both tables are cleared here so that rows left by an earlier test cannot change the
        // counts, orders or ids checked below.
        dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).dao();
        dao.deleteAllRadio();
        dao.deleteAllSocial();
    }

    /**
     * Ids are kept in the order getAllRadio returns them, so assertions on this list check
     * ordering as well as contents.
     */
    private List<Long> radioIds() {
        List<Long> ids = new ArrayList<>();
        for (RadioEntity radio : dao.getAllRadio()) {
            ids.add(radio.radio_id);
        }
        return ids;
    }

    @Test
    public void radiosAreStoredListedCountedAndDeleted() {
        dao.insertRadio(1, "One", "Pop", "u1", "u2", "u3", "img", "bg");
        dao.insertRadio(3, "Three", null, "u1", null, null, null, null);
        dao.insertRadio(2, "Two", "Rock", "u1", null, null, null, null);
        // The rows were inserted as 1, 3, 2 but are expected back as 3, 2, 1, so the listing must
        // sort by descending id rather than by insertion order.
        assertEquals(Arrays.asList(3L, 2L, 1L), radioIds());
        RadioEntity one = dao.getRadio("1");
        assertEquals(Arrays.asList("One", "Pop", "u1", "u2", "u3", "img", "bg"), Arrays.asList(one.radio_name,
                one.radio_genre, one.radio_url_1, one.radio_url_2, one.radio_url_3, one.radio_image_url,
                one.background_image_url));
        assertNull(dao.getRadio("3").radio_genre);
        assertEquals(Integer.valueOf(3), dao.getRadioCount());

        // A second insert with id 1 must fail with a constraint error, and the next two asserts
        // show that the original row and the count stay unchanged.
        assertThrows(SQLiteConstraintException.class,
                () -> dao.insertRadio(1, "Again", null, null, null, null, null, null));
        assertEquals("One", dao.getRadio("1").radio_name);
        assertEquals(Integer.valueOf(3), dao.getRadioCount());

        dao.deleteRadio("3");
        // Deleting an id that was never stored is expected to do nothing rather than throw.
        dao.deleteRadio("99");
        assertEquals(Arrays.asList(2L, 1L), radioIds());
        assertNull(dao.getRadio("3"));
        dao.deleteAllRadio();
        assertEquals(Integer.valueOf(0), dao.getRadioCount());
        assertEquals(0, dao.getAllRadio().size());
    }

    @Test
    public void socialLinksGetTheirIdsFromTheTable() {
        dao.insertSocial("Facebook", "fb.png", "https://facebook.test");
        dao.insertSocial("Instagram", null, "https://instagram.test");
        dao.insertSocial("X", "x.png", "https://x.test");
        List<SocialEntity> all = dao.getAllSocial();
        // The ids come from the table, so the test reads the first one and expects the next two to
        // follow by one, e.g. 5, 6, 7.
        long first = all.get(0).social_id;
        assertEquals(Arrays.asList(first, first + 1, first + 2),
                Arrays.asList(all.get(0).social_id, all.get(1).social_id, all.get(2).social_id));
        assertEquals("Facebook", all.get(0).social_name);
        SocialEntity second = dao.getSocial(first + 1);
        assertEquals(Arrays.asList("Instagram", null, "https://instagram.test"),
                Arrays.asList(second.social_name, second.social_icon, second.social_url));
        assertEquals(Integer.valueOf(3), dao.getSocialCount());

        dao.deleteSocial(first + 1);
        // An absent id is deleted to show it leaves the count at 2.
        dao.deleteSocial(first + 99);
        assertNull(dao.getSocial(first + 1));
        assertEquals(Integer.valueOf(2), dao.getSocialCount());
        dao.deleteAllSocial();
        assertEquals(0, dao.getAllSocial().size());
    }
}
