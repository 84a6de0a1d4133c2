/*
 * Checks that MorphList looks up and removes tags by their names, keeping the probabilities of the
 * tags that remain.
 */
package net.norvavik.kma.learner.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.norvavik.kma.model.TAG;

public class MorphListTest {
	@Test
	public void tagsAreFoundAndRemovedByTheirNames() {
		MorphList list = new MorphList();
		list.add(TAG.NNG, 3, 0.5);
		list.add(TAG.NNP, 2, 0.3);
		list.add(TAG.VV, 1, 0.2);
		assertTrue(list.containsKey("NNP"));
		// "NN" begins two of the keys but is not one, so the lookup must match whole names.
		assertFalse(list.containsKey("NN"));

		// Passing "N" is expected to drop both noun tags and leave only VV.
		list.removeFirstTag("N");
		assertEquals(1, list.size());
		assertTrue(list.isTag("VV"));
		assertEquals(0.2, list.getProb(TAG.VV), 1e-9);

		list.removeTag("VV");
		assertEquals(0, list.size());
	}
}
