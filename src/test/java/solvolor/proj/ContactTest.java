/*
 * Drives the contact-ringtone action from all four screens under Robolectric. The options screen's
 * button, or long-press action 1 on a grid, starts a contact picker; the test answers it and then
 * reads the contact's CUSTOM_RINGTONE back from the contacts provider. The shared check wants the
 * tone copied under /Ringtones/ in storage, exactly one media-store row for that path, the tone on
 * the picked contact only, and the success toast shown. Further cases cover a refused media-store
 * insert and a cancelled pick.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Setting a tone as a picked contact's ringtone, from each screen's own copy of the path.
 */
public class ContactTest extends Device
{
    /**
     * Inserts a contact with only a display name and returns its URI, which pick later hands back
     * to the screen as the picker's answer.
     */
    private static Uri contact(String name)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        return resolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    /**
     * Null while the contact has no tone; the contact must exist, since the cursor is read right
     * after moveToFirst.
     */
    private static String customRingtone(Uri contact)
    {
        try (Cursor c = resolver().query(contact, new String[] { ContactsContract.Contacts.CUSTOM_RINGTONE }, null, null, null))
        {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Answers the contact picker the screen started with that contact. */
    private static void pick(Activity screen, int resultCode, Uri contact)
    {
        // Takes the latest startActivityForResult, so each press needs exactly one pick. It checks
        // that this is a PICK over Contacts, then delivers the result against that same intent.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        shadowOf(screen).receiveResult(picker, resultCode, new Intent().setData(contact));
    }

    /** Picks the second of two contacts for tone position and checks that only it got the tone. */
    private static void assertSetsSecondContact(Activity screen, Runnable press, int position) throws Exception
    {
        // Two contacts, so a tone landing on the wrong one, such as the first, fails the
        // assertNull below.
        Uri first = contact("Ana");
        Uri second = contact("Bora");
        press.run();
        pick(screen, Activity.RESULT_OK, second);
        String path = storage("/Ringtones/" + file(position));
        Uri tone = Uri.parse(customRingtone(second));
        assertEquals(path, pathOf(tone));
        try (Cursor row = mediaRows(path))
        {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getInt(2));
        }
        assertNull(customRingtone(first));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.set_as_contact_ringtone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainOptionsSetsThePickedContactsRingtoneAndReusesItsRow() throws Exception
    {
        final MainOptions screen = open(MainOptions.class, at(MainOptions.class, 1)).get();
        Runnable press = new Runnable()
        {
            public void run()
            {
                screen.findViewById(R.id.info_btn_contact_ringtone).performClick();
            }
        };
        assertSetsSecondContact(screen, press, 1);

        // This is a second round on the same screen and tone. The path must still have exactly one
        // media-store row, so the earlier row is not duplicated, and the new contact must point at
        // the same file.
        Uri third = contact("Cvijeta");
        press.run();
        pick(screen, Activity.RESULT_OK, third);
        String path = storage("/Ringtones/" + file(1));
        try (Cursor row = mediaRows(path))
        {
            assertEquals(1, row.getCount());
        }
        assertEquals(path, pathOf(Uri.parse(customRingtone(third))));
    }

    @Test
    public void favOptionsSetsThePickedContactsRingtone() throws Exception
    {
        // Tone 4 is favourited, and the favorites screen is opened at position 0. The file checked
        // is still named by the full-list index 4.
        favourite(4);
        final FavOptions screen = open(FavOptions.class, at(FavOptions.class, 0)).get();
        assertSetsSecondContact(screen, new Runnable()
        {
            public void run()
            {
                screen.findViewById(R.id.info_btn_contact_ringtone).performClick();
            }
        }, 4);
    }

    @Test
    public void mainGridLongPressSetsThePickedContactsRingtone() throws Exception
    {
        final MasterActivity screen = open(MasterActivity.class).get();
        assertSetsSecondContact(screen, new Runnable()
        {
            public void run()
            {
                // The long press opens TastAdapter's action dialog, where item 1 is the contact
                // action whatever the tone's state.
                shadowOf(longPress(screen, 3)).clickOnItem(1);
            }
        }, 3);
    }

    @Test
    public void favoritesGridLongPressSetsThePickedContactsRingtone() throws Exception
    {
        favourite(2);
        final FavoriteActivity screen = open(FavoriteActivity.class).get();
        assertSetsSecondContact(screen, new Runnable()
        {
            public void run()
            {
                shadowOf(longPress(screen, 0)).clickOnItem(1);
            }
        }, 2);
    }

    @Test
    public void refusedMediaStoreRowLeavesTheContactAsItWas() throws Exception
    {
        favourite(2);
        // Each of the four screens is pressed and answered in turn. Afterwards the contact must
        // still have no tone and the toast count must not have grown, so not even a success toast
        // may appear.
        refuseMediaInserts();
        Uri someone = contact("Ana");
        int toasts = ShadowToast.shownToastCount();
        final Activity[] screens = { open(MainOptions.class, at(MainOptions.class, 1)).get(), open(FavOptions.class, at(FavOptions.class, 0)).get(),
                open(MasterActivity.class).get(), open(FavoriteActivity.class).get() };
        for (Activity screen : screens)
        {
            // The options screens use their button; the grids long-press position 0, which on the
            // favorites grid is the favourited tone 2.
            if (screen instanceof MainOptions || screen instanceof FavOptions)
                screen.findViewById(R.id.info_btn_contact_ringtone).performClick();
            else
                shadowOf(longPress(screen, 0)).clickOnItem(1);
            pick(screen, Activity.RESULT_OK, someone);
        }
        assertNull(customRingtone(someone));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception
    {
        Uri someone = contact("Ana");
        MainOptions screen = open(MainOptions.class, at(MainOptions.class, 1)).get();
        screen.findViewById(R.id.info_btn_contact_ringtone).performClick();
        // A cancelled pick must stop before anything is copied: no file under /Ringtones/ and no
        // tone on the contact.
        pick(screen, Activity.RESULT_CANCELED, someone);
        assertFalse(new File(storage("/Ringtones/" + file(1))).exists());
        assertNull(customRingtone(someone));
    }
}
