/*
 * Robolectric tests that put input rows straight into the tables through DatabaseHelper's writable
 * database, then read and update them through the application ContentResolver and DataProvider's
 * URIs, mapping cursors to models with the *DB mappers. Rows written through db are read back
 * through the provider, so both must reach the same database file. setUp runs before each test,
 * and every cursor from query is closed in tearDown before the helper is closed. Changes counts
 * the notifications a cursor receives, which shows which URIs notify which readers.
 */
package com.briveno.pstofc.ContentProviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.briveno.pstofc.Database.CategoryDB;
import com.briveno.pstofc.Database.DataDB;
import com.briveno.pstofc.Database.DataPartDB;
import com.briveno.pstofc.Database.DatabaseHelper;
import com.briveno.pstofc.Database.QuestionDB;
import com.briveno.pstofc.Database.ResultsDB;
import com.briveno.pstofc.models.Category;
import com.briveno.pstofc.models.Data;
import com.briveno.pstofc.models.DataPart;
import com.briveno.pstofc.models.Question;
import com.briveno.pstofc.models.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each job as the app does: through the application's ContentResolver, with DataProvider
 * registered by the manifest, and the cursors turned into models by the project's mappers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

    private ContentResolver resolver;
    private DatabaseHelper helper;
    private SQLiteDatabase db;
    /**
     * Filled only by query. tearDown closes each entry, so a cursor is still released when an
     * assertion fails partway through a test.
     */
    private final List<Cursor> cursors = new ArrayList<>();

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Getting the writable database runs onCreate on a new file, so all five tables exist
        // before a test inserts its first row.
        db = helper.getWritableDatabase();
    }

    @After
    public void tearDown() {
        for (Cursor c : cursors) {
            c.close();
        }
        helper.close();
    }

    /** Puts the test's own input row in; values come as key, value pairs, null staying NULL. */
    private long row(String table, Object... pairs) {
        // Returns the new rowid, which the tests compare with the ids the mappers read.
        // SQLiteDatabase.insert returns -1 rather than throwing when the insert fails.
        return db.insert(table, null, values(pairs));
    }

    /**
     * Takes alternating keys and values, so pairs needs an even length with a String at each even
     * index; otherwise the cast or pairs[i + 1] throws.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] == null) {
                v.putNull((String) pairs[i]);
            } else {
                // Every non-null value goes in as text, so 7 becomes "7". SQLite's INTEGER column
                // affinity turns such well-formed numbers back into integers, which is why the
                // numeric getters read them correctly.
                v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
        }
        return v;
    }

    /**
     * A null projection asks for all columns; the cursor is recorded so that tearDown closes it.
     */
    private Cursor query(Uri uri, String selection, String[] args, String sortOrder) {
        Cursor c = resolver.query(uri, null, selection, args, sortOrder);
        cursors.add(c);
        return c;
    }

    /**
     * Every category gets type id 3. locked is an Object, so a test can store 0, 1, 2 or NULL; the
     * tests pass parent 0 for top-level rows.
     */
    private long category(String name, long parent, Object locked, int level) {
        return row(CategoryDB.DATABASE_TABLE, CategoryDB.KEY_CATEGORY_NAME, name,
                CategoryDB.KEY_PARENTCATEGORY, parent, CategoryDB.KEY_CATEGORYTYPEID, 3,
                CategoryDB.KEY_ISLOCKED, locked, CategoryDB.KEY_LEVEL, level);
    }

    /**
     * Every question gets category 4, options a to c, a NULL option D, answer b and level 2. Only
     * the text, the bookmark value and the image vary.
     */
    private long question(String text, Object bookmarked, String imageFile) {
        return row(QuestionDB.DATABASE_TABLE, QuestionDB.KEY_CATEGORYID, 4,
                QuestionDB.KEY_QUESTION, text, QuestionDB.KEY_OPTIONA, "a",
                QuestionDB.KEY_OPTIONB, "b", QuestionDB.KEY_OPTIONC, "c",
                QuestionDB.KEY_OPTIOND, null, QuestionDB.KEY_ANSWER, "b",
                QuestionDB.KEY_EXPLANATION, "why", QuestionDB.KEY_IMAGEFILE, imageFile,
                QuestionDB.KEY_ISBOOKMARKED, bookmarked, QuestionDB.KEY_LEVEL, 2);
    }

    /**
     * Counts the changes a cursor is told of; it holds the cursor, which the resolver keeps only
     * weakly.
     */
    private static final class Changes extends ContentObserver {
        final Cursor cursor;
        int count;

        Changes(Cursor cursor) {
            // A null Handler means nothing is posted to a looper, so onChange runs on the thread
            // that dispatches the change, and count is already current when the test asserts right
            // after the call.
            super(null);
            this.cursor = cursor;
            cursor.registerContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Counts every call, self changes included, so a single update that notified twice
            // would show as 2.
            count++;
        }
    }

    // The start: the manifest alone registers the provider.
    @Test
    public void savesAnExamResultAndReadsItBack() {
        // Acquiring a client by URI succeeds only when the authority maps to a registered
        // provider; try-with-resources releases the client afterwards.
        try (ContentProviderClient client =
                     resolver.acquireContentProviderClient(DataProvider.CONTENT_URI_RESULTS)) {
            // getLocalContentProvider gives the provider instance in this process, and its
            // onCreate must report success.
            assertTrue(client.getLocalContentProvider().onCreate());
        }
        // No rowid is given, so the table assigns one.
        resolver.insert(DataProvider.CONTENT_URI_RESULTS, values(ResultsDB.KEY_EXAM, "Mock 1",
                ResultsDB.KEY_DATETIME, 1700000000000L, ResultsDB.KEY_SCORE, 7,
                ResultsDB.KEY_MAXSCORE, 10));

        List<Result> results = ResultsDB.ListFromCursor(
                query(DataProvider.CONTENT_URI_RESULTS, null, null, null));

        assertEquals(1, results.size());
        assertEquals("Mock 1", results.get(0).getExamName());
        assertEquals(1700000000000L, results.get(0).getDateTime());
        assertEquals(7, results.get(0).getScore());
        assertEquals(10, results.get(0).getMaxScore());
    }

    @Test
    public void insertWritesOnlyOnResultsAndTellsTheResultsCursor() {
        // The observer is attached before any insert, so every notification from here on is
        // counted.
        Changes changes = new Changes(query(DataProvider.CONTENT_URI_RESULTS, null, null, null));

        resolver.insert(DataProvider.CONTENT_URI_RESULTS, values(ResultsDB.KEY_EXAM, "Saved"));
        // A results column sent to the category URI raises no exception here. By the counts below,
        // it neither adds a results row nor notifies the results cursor.
        resolver.insert(DataProvider.CONTENT_URI_CATEGORY, values(ResultsDB.KEY_EXAM, "Not saved"));

        assertEquals(1, changes.count);
        assertEquals(1, query(DataProvider.CONTENT_URI_RESULTS, null, null, null).getCount());
    }

    @Test
    public void readsResults() {
        row(ResultsDB.DATABASE_TABLE, ResultsDB.KEY_EXAM, "First", ResultsDB.KEY_DATETIME, 100,
                ResultsDB.KEY_SCORE, 3, ResultsDB.KEY_MAXSCORE, 5);
        // A NULL exam name checks that the mapper gives back null.
        long second = row(ResultsDB.DATABASE_TABLE, ResultsDB.KEY_EXAM, null,
                ResultsDB.KEY_DATETIME, 200, ResultsDB.KEY_SCORE, 4, ResultsDB.KEY_MAXSCORE, 6);

        // Sorting by time in descending order puts the row at 200 first and the row at 100 second.
        Cursor c = query(DataProvider.CONTENT_URI_RESULTS, null, null,
                ResultsDB.KEY_DATETIME + " DESC");
        List<Result> results = ResultsDB.ListFromCursor(c);
        // FromCursor reads the row at the current position, so the cursor is put back on the first
        // row after the list mapper has run.
        c.moveToFirst();
        Result latest = ResultsDB.FromCursor(c);

        assertEquals(2, results.size());
        assertEquals("First", results.get(1).getExamName());
        assertEquals(second, latest.getId());
        assertNull(latest.getExamName());
        assertEquals(200, latest.getDateTime());
        assertEquals(4, latest.getScore());
        assertEquals(6, latest.getMaxScore());
    }

    // Only 1 reads as locked
    @Test
    public void listsCategoriesBySelectionAndSortOrder() {
        // Lock values 1, 2, NULL and 0 test that only 1 reads as true; the selection drops the
        // level 2 row.
        long basics = category("Basics", 0, 1, 1);
        category("Advanced", 0, 2, 1);
        category("Cleared", 0, null, 1);
        category("Other level", 0, 0, 2);

        // Level 1 keeps Basics, Advanced and Cleared. Name descending orders them Cleared, Basics,
        // Advanced, so Basics is at index 1.
        Cursor c = query(DataProvider.CONTENT_URI_CATEGORY, CategoryDB.KEY_LEVEL + " = ?",
                new String[]{"1"}, CategoryDB.KEY_CATEGORY_NAME + " DESC");
        List<Category> list = CategoryDB.listFromCursor(c);
        c.moveToPosition(1);
        Category second = CategoryDB.fromCursor(c);

        assertEquals(3, list.size());
        assertEquals("Advanced", list.get(2).getCategoryName());
        assertEquals(basics, second.getId());
        assertEquals("Basics", second.getCategoryName());
        assertEquals(0, second.getParentCategoryId());
        assertEquals(3, second.getCategoryTypeId());
        assertTrue(second.isLocked());
        assertEquals(1, second.getLevel());
        // Both mappers must agree: index 1 holds Basics with a stored 1, while Cleared with NULL
        // and Advanced with 2 read as unlocked.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1, list.get(i).isLocked());
            c.moveToPosition(i);
            assertEquals(i == 1, CategoryDB.fromCursor(c).isLocked());
        }
    }

    @Test
    public void listsTheSubcategoriesOfACategory() {
        // With two parents, the selection must drop the child of the other one; Child 2 is locked
        // and must still be listed.
        long parent = category("Parent", 0, 0, 1);
        long other = category("Other", 0, 0, 1);
        category("Child 1", parent, 0, 2);
        category("Child 2", parent, 1, 2);
        category("Not a child", other, 0, 2);

        // The parent id is bound as text, and SQLite's affinity rules compare it with the INTEGER
        // column as a number. Name order puts Child 1 before Child 2.
        List<Category> children = CategoryDB.listFromCursor(query(
                DataProvider.CONTENT_URI_SUBCATEGORY, CategoryDB.KEY_PARENTCATEGORY + " = ?",
                new String[]{String.valueOf(parent)}, CategoryDB.KEY_CATEGORY_NAME));

        assertEquals(2, children.size());
        assertEquals("Child 1", children.get(0).getCategoryName());
        assertEquals("Child 2", children.get(1).getCategoryName());
        assertEquals(parent, children.get(1).getParentCategoryId());
    }

    // Only 1 reads as bookmarked
    @Test
    public void readsDataItems() {
        // Bookmark values are 2, 1 and NULL. Last is given no category, which leaves that column
        // NULL.
        long first = row(DataDB.DATABASE_TABLE, DataDB.KEY_CATEGORYID, 5,
                DataDB.KEY_TITLE, "Intro", DataDB.KEY_ISBOOKMARKED, 2);
        row(DataDB.DATABASE_TABLE, DataDB.KEY_CATEGORYID, 6,
                DataDB.KEY_TITLE, "Middle", DataDB.KEY_ISBOOKMARKED, 1);
        row(DataDB.DATABASE_TABLE, DataDB.KEY_TITLE, "Last", DataDB.KEY_ISBOOKMARKED, null);

        Cursor c = query(DataProvider.CONTENT_URI_DATA, null, null, DataDB.KEY_ROWID);
        // The two-argument form reads the row at the given index and, as the next call shows,
        // leaves the cursor there.
        Data middle = DataDB.fromCursor(c, 1);
        Data current = DataDB.fromCursor(c);
        // oneFromCursor gives the first row, Intro, even though the cursor was left on Middle.
        Data one = DataDB.oneFromCursor(c);

        assertEquals("Middle", middle.getTitle());
        assertEquals(6, middle.getCategoryId());
        assertTrue(middle.isBookmarked());
        assertEquals("Middle", current.getTitle());
        assertTrue(current.isBookmarked());
        assertEquals(first, one.getId());
        assertEquals(5, one.getCategoryId());
        assertEquals("Intro", one.getTitle());
        assertFalse(one.isBookmarked());
        // After oneFromCursor, the current row no longer reads as bookmarked, so the cursor has
        // moved off Middle. Index 0 stored 2 and index 2 stored NULL; both must read false.
        assertFalse(DataDB.fromCursor(c).isBookmarked());
        assertFalse(DataDB.fromCursor(c, 0).isBookmarked());
        assertFalse(DataDB.fromCursor(c, 2).isBookmarked());
    }

    @Test
    public void readsThePartsOfADataItem() {
        long part = row(DataPartDB.DATABASE_TABLE, DataPartDB.KEY_DATAID, 8,
                DataPartDB.KEY_HEADER, "Header", DataPartDB.KEY_SUBHEADER, "Sub",
                DataPartDB.KEY_IMAGEFILE, "image.png", DataPartDB.KEY_CONTENT, "Text");
        // A part with only its data id leaves the header, subheader, image and content NULL.
        row(DataPartDB.DATABASE_TABLE, DataPartDB.KEY_DATAID, 8);
        row(DataPartDB.DATABASE_TABLE, DataPartDB.KEY_DATAID, 9, DataPartDB.KEY_HEADER, "Other");

        // Data id 8 drops the part of item 9. Rowid order puts the full part first and the empty
        // one last, which moveToLast then reaches.
        Cursor c = query(DataProvider.CONTENT_URI_DATAPART, DataPartDB.KEY_DATAID + " = ?",
                new String[]{"8"}, DataPartDB.KEY_ROWID);
        List<DataPart> parts = DataPartDB.ListFromromCursor(c);
        c.moveToLast();
        DataPart empty = DataPartDB.fromCursor(c);

        assertEquals(2, parts.size());
        assertEquals(part, parts.get(0).getId());
        assertEquals(8, parts.get(0).getDataId());
        assertEquals("Header", parts.get(0).getHeader());
        assertEquals("Sub", parts.get(0).getSubheader());
        assertEquals("image.png", parts.get(0).getImageFile());
        assertEquals("Text", parts.get(0).getContent());
        // NULL text columns must come back as null from both the list mapper and the single-row
        // mapper.
        for (DataPart nulls : new DataPart[]{parts.get(1), empty}) {
            assertEquals(8, nulls.getDataId());
            assertNull(nulls.getHeader());
            assertNull(nulls.getSubheader());
            assertNull(nulls.getImageFile());
            assertNull(nulls.getContent());
        }
    }

    @Test
    public void readsQuestionsNumberedInCursorOrder() {
        // Bookmark values are 1, 2 and NULL, so only the first question may read as bookmarked,
        // and only the first has an image.
        long first = question("First?", 1, "q.png");
        question("Second?", 2, null);
        question("Third?", null, null);

        Cursor c = query(DataProvider.CONTENT_URI_QUESTIONS, null, null, QuestionDB.KEY_ROWID);
        List<Question> list = QuestionDB.ListFromCursor(c);
        c.moveToFirst();
        Question alone = QuestionDB.FromCursor(c);

        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i, list.get(i).getPosition());
        }
        assertEquals("Third?", list.get(2).getQuestion());
        assertFalse(list.get(1).isBookmarked());
        assertFalse(list.get(2).isBookmarked());
        assertNull(list.get(1).getImageFile());
        assertEquals(-1, alone.getPosition());
        // The next row is not the bookmarked first one, so it must read as false.
        c.moveToNext();
        assertFalse(QuestionDB.FromCursor(c).isBookmarked());
        // The list entry and the lone read must map every column alike apart from position, with
        // option D and givenAnswer null.
        for (Question q : new Question[]{list.get(0), alone}) {
            assertEquals(first, q.getId());
            assertEquals(4, q.getCategoryId());
            assertEquals("First?", q.getQuestion());
            assertEquals("a", q.getOptionA());
            assertEquals("b", q.getOptionB());
            assertEquals("c", q.getOptionC());
            assertNull(q.getOptionD());
            assertEquals("b", q.getAnswer());
            assertEquals("why", q.getExplanation());
            assertEquals("q.png", q.getImageFile());
            assertTrue(q.isBookmarked());
            assertEquals(2, q.getLevel());
            assertNull(q.getGivenAnswer());
        }
    }

    /** Sets a flag to 1 through the id form of the URI, as the app does. */
    private int setFlag(Uri base, long id, String column, String selection) {
        // Builds the base/id URI and sends selection arguments only when a selection is given,
        // using the id as the single argument; returns the row count the provider reports.
        return resolver.update(ContentUris.withAppendedId(base, id), values(column, 1), selection,
                selection == null ? null : new String[]{String.valueOf(id)});
    }

    @Test
    public void locksACategoryAndTellsSubcategoryReaders() {
        long locked = category("To lock", 0, 0, 1);
        long other = category("Other", 0, 0, 1);
        // Watches a subcategory reader while the update goes to the category URI, so the count
        // shows that a category change notifies subcategory cursors.
        Changes changes = new Changes(
                query(DataProvider.CONTENT_URI_SUBCATEGORY, null, null, null));

        assertEquals(1, setFlag(DataProvider.CONTENT_URI_CATEGORY, locked,
                CategoryDB.KEY_ISLOCKED, null));

        assertEquals(1, changes.count);
        List<Category> list = CategoryDB.listFromCursor(
                query(DataProvider.CONTENT_URI_CATEGORY, null, null, CategoryDB.KEY_ROWID));
        assertTrue(list.get(0).isLocked());
        assertEquals(other, list.get(1).getId());
        assertFalse(list.get(1).isLocked());
    }

    @Test
    public void bookmarksAQuestion() {
        long bookmarked = question("Keep?", 0, null);
        question("Other?", 0, null);

        assertEquals(1, setFlag(DataProvider.CONTENT_URI_QUESTIONS, bookmarked,
                QuestionDB.KEY_ISBOOKMARKED, null));

        List<Question> list = QuestionDB.ListFromCursor(
                query(DataProvider.CONTENT_URI_QUESTIONS, null, null, QuestionDB.KEY_ROWID));
        assertTrue(list.get(0).isBookmarked());
        assertFalse(list.get(1).isBookmarked());
    }

    @Test
    public void bookmarksADataItem() {
        // Other is inserted first, so the target sits at index 1, and an update that hit the first
        // row would fail the checks.
        row(DataDB.DATABASE_TABLE, DataDB.KEY_TITLE, "Other", DataDB.KEY_ISBOOKMARKED, 0);
        long bookmarked = row(DataDB.DATABASE_TABLE, DataDB.KEY_TITLE, "Keep",
                DataDB.KEY_ISBOOKMARKED, 0);

        assertEquals(1, setFlag(DataProvider.CONTENT_URI_DATA, bookmarked,
                DataDB.KEY_ISBOOKMARKED, null));

        Cursor c = query(DataProvider.CONTENT_URI_DATA, null, null, DataDB.KEY_ROWID);
        assertFalse(DataDB.fromCursor(c, 0).isBookmarked());
        assertTrue(DataDB.fromCursor(c, 1).isBookmarked());
    }

    @Test
    public void anUpdateGivenASelectionChangesNothing() {
        long category = category("Open", 0, 0, 1);
        long question = question("Open?", 0, null);
        long data = row(DataDB.DATABASE_TABLE, DataDB.KEY_TITLE, "Open",
                DataDB.KEY_ISBOOKMARKED, 0);
        String selection = CategoryDB.KEY_ROWID + " = ?";

        // With a selection, the id-form update reports 0 rows for categories, questions and data
        // alike, and the reads below show the flags still clear.
        assertEquals(0, setFlag(DataProvider.CONTENT_URI_CATEGORY, category,
                CategoryDB.KEY_ISLOCKED, selection));
        assertEquals(0, setFlag(DataProvider.CONTENT_URI_QUESTIONS, question,
                QuestionDB.KEY_ISBOOKMARKED, selection));
        assertEquals(0, setFlag(DataProvider.CONTENT_URI_DATA, data,
                DataDB.KEY_ISBOOKMARKED, selection));

        Cursor c = query(DataProvider.CONTENT_URI_CATEGORY, null, null, null);
        c.moveToFirst();
        assertFalse(CategoryDB.fromCursor(c).isLocked());
        assertFalse(QuestionDB.ListFromCursor(
                query(DataProvider.CONTENT_URI_QUESTIONS, null, null, null)).get(0).isBookmarked());
        assertFalse(DataDB.oneFromCursor(
                query(DataProvider.CONTENT_URI_DATA, null, null, null)).isBookmarked());
    }

    @Test
    public void refusesUnknownUris() {
        Uri unknown = Uri.parse("content://com.briveno.pstofc.ContentProviders.DataProvider/x");
        // An unknown path and the id forms of the data and questions URIs must all throw on query.
        for (Uri uri : new Uri[]{unknown,
                ContentUris.withAppendedId(DataProvider.CONTENT_URI_DATA, 1),
                ContentUris.withAppendedId(DataProvider.CONTENT_URI_QUESTIONS, 1)}) {
            // The provider throws before a cursor exists, so nothing is added to cursors.
            assertThrows(IllegalArgumentException.class, () -> query(uri, null, null, null));
        }
        // Updates throw for an unknown path and for the questions URI without an id, so
        // bookmarking needs the id form that setFlag builds.
        for (Uri uri : new Uri[]{unknown, DataProvider.CONTENT_URI_QUESTIONS}) {
            assertThrows(IllegalArgumentException.class,
                    () -> resolver.update(uri, values(QuestionDB.KEY_ISBOOKMARKED, 1), null, null));
        }
    }
}
