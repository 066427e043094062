/*
 * Exercises ActivityList through Step, a minimal AbstractActivity whose ID and log entry are fixed
 * at construction. One test moves a single ID through add, replace, exclusive add and remove. The
 * other fills lists in bulk from a plain list and from another ActivityList, with null and empty
 * sources that must add nothing.
 */
package com.hp.it.sbs.core.shared.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Tests the activities of a batch log by ID
 */
public class ActivityListTest {

    /**
     * Activity with an ID and a log entry
     */
    private static class Step extends AbstractActivity {
        /**
         * Returned by getActivityID, the key under which ActivityList stores and finds the step.
         */
        private final Object id;
        private final String entry;

        Step(Object id, String entry) {
            this.id = id;
            this.entry = entry;
        }

        /**
         * These time setters and getter only store into and read the inherited fields; no test
         * here calls them directly.
         */
        @Override
        public void setTimeElapsed(Long timeElapsed) {
            this.timeElapsed = timeElapsed;
        }

        @Override
        public void setTimeStarted(Long timeStarted) {
            this.timeStarted = timeStarted;
        }

        @Override
        public void setTimeFinished(Long timeFinished) {
            this.timeFinished = timeFinished;
        }

        @Override
        public Long getTimeElapsed() {
            return timeElapsed;
        }

        @Override
        public String getLogEntry() {
            return entry;
        }

        @Override
        public Object getActivityID() {
            return id;
        }
    }

    /**
     * An activity is kept by its ID, replaced by another with that ID, and removed
     */
    @Test
    public void keepsOneActivityPerID() {
        ActivityList list = new ActivityList();
        Step first = new Step(1, "first");
        list.addActivity(first);
        assertSame(first, list.getActivity(1));

        // The int 1 autoboxes to an Integer equal to the first step's ID, so this step should
        // replace the first.
        Step second = new Step(1, "second");
        list.addActivity(second);
        assertSame(second, list.getActivity(1));
        Step exclusive = new Step(1, "exclusive");
        list.addExclusiveActivity(exclusive);
        assertSame(exclusive, list.getActivity(1));
        // A size of 1 after three adds with ID 1 shows no add kept a second entry.
        assertEquals(1, list.getActivities().size());

        list.removeActivity(1);
        assertNull(list.getActivity(1));
        assertTrue(list.getActivities().isEmpty());
    }

    /**
     * Activities are added from a list and from another ActivityList; none from a null
     * list or an empty ActivityList
     */
    @Test
    public void addsActivitiesInBulk() {
        List<AbstractActivity> steps = Arrays.<AbstractActivity>asList(new Step("a", "a"), new Step("b", "b"));
        ActivityList source = new ActivityList();
        source.addActivities(steps);
        assertEquals(2, source.getActivities().size());

        ActivityList target = new ActivityList();
        // The casts pick between the two addActivities overloads; each null source and the empty
        // list must add nothing and not throw.
        target.addActivities((List<AbstractActivity>) null);
        target.addActivities((ActivityList) null);
        target.addActivities(new ActivityList());
        assertTrue(target.getActivities().isEmpty());

        target.addActivities(source);
        // assertSame checks the very instances from source are carried over, not copies.
        assertSame(steps.get(0), target.getActivity("a"));
        assertSame(steps.get(1), target.getActivity("b"));
    }
}
