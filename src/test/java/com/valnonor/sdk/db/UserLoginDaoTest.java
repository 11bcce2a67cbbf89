/*
 * Checks UserLoginDao against the Robolectric Application. Two accounts are saved, then read back
 * newest first with their passwords, and looked up by name. Deleting the newest account makes the
 * older one the last user again.
 */
package com.valnonor.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvinex.kdyglm.Support;
import com.valnonor.sdk.domain.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLoginDaoTest {
    @Test
    public void savedLoginsAreListedNewestFirstAndCanBeDeleted() throws Exception {
        // Cleared so getInstance binds the DAO to this test's new Application.
        Support.resetSingletons();
        UserLoginDao dao = UserLoginDao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveUser("alice", "pa");
        dao.saveUser("bob", "pb");

        List users = dao.getUsers();
        assertEquals(2, users.size());
        // bob was saved second, so he is listed first.
        assertEquals("bob", ((UserInfo) users.get(0)).username);
        assertEquals("alice", ((UserInfo) users.get(1)).username);
        assertEquals("pa", ((UserInfo) users.get(1)).password);
        assertTrue(dao.hasUser("alice"));
        assertFalse(dao.hasUser("carol"));
        assertEquals("bob", dao.getLastUser().username);

        dao.deleteUser("bob");
        assertFalse(dao.hasUser("bob"));
        // With bob deleted, alice becomes the last user again.
        assertEquals("alice", dao.getLastUser().username);
    }
}
