/*
 * Groups the fields of one row, column or block and runs whole-set operations on them:
 * highlighting, clearing conflicts, hints that remove candidates, and a completeness check. Fields
 * are attached one at a time through addField, which fills content in order. highlight, downlight
 * and clearConflict walk only the fields added so far. The hint methods and isConsistent walk all
 * fieldsPerSet slots, so the set must be fully populated before they are called. The hints change
 * fields only through their user-exclusion marks (userExclude, excludeAllBut), so exclusions made
 * by one hint call carry over into the next.
 */
package com.prilelix.asudoku;

/**
 * 
 * A FieldSet describes a row, column or block in a square puzzle of arbitrary
 * size. It contains the references to the individual fields.
 */
public class FieldSet {
	/**
	 * the number of fields per set (= width of a row/column = number of fields
	 * contained in a block).
	 */
	int fieldsPerSet; 
	
	/**
	 * an array containing the references to all contained fields.
	 */
	Field[] content;

	/**
	 * the current number of fields referenced by this set. It is increased
	 * each time a field is added to this set.
	 */
	private int numberOfFieldsContained;

	/**
	 * highlights all fields contained in this set.
	 * 
	 */
	public void highlight() {
		int i;

		// Bounded by the number of added fields rather than fieldsPerSet, so a partly populated
		// set never touches its still-null slots.
		for (i = 0; i < numberOfFieldsContained; i++) {
			content[i].highlight();
		}
	}

	/**
	 * downlights all fields contained in this set. This will be done to reset a
	 * previously highlighted set of fields.
	 * 
	 */
	public void downlight() {
		int i;

		for (i = 0; i < numberOfFieldsContained; i++) {
			content[i].downlight();
		}
	}

	/**
	 * clears possible conflict marks from all the fields contained in this set.
	 * 
	 */
	public void clearConflict() {
		int i;

		for (i = 0; i < numberOfFieldsContained; i++) {
			content[i].clearConflict();
		}
	}

	/**
	 * clears the references to all fields within this set, resulting in a
	 * completely clean set.
	 * 
	 */
	public void clearSet() {
		int i;

		// Nulls every slot up to full capacity and restarts the count, so addField refills the set.
		for (i = 0; i < fieldsPerSet; i++) {
			content[i] = null;
		}
		numberOfFieldsContained = 0;
	}

	/**
	 * provides a simple hint: the values of all set fields of this set are
	 * excluded from all unset fields of this set. Note that the current
	 * contents of other sets which this set might be related to do not
	 * contribute to the hint.
	 */
	public void hint() {
		int i;
		int k;

		// For each set field i, its value is excluded from every unset field k. Example: in a
		// nine-field set with values 3 and 5 set, each of the seven unset fields gets 3 and 5
		// excluded. Every slot must hold a field, since all fieldsPerSet entries are dereferenced.
		for (i = 0; i < fieldsPerSet; i++) {
			if (content[i].isSet()) {
				for (k = 0; k < fieldsPerSet; k++) {
					if (!content[k].isSet()) {
						content[k].userExclude(content[i].getContent());
					}
				}
			}
		}
	}

	/**
	 * The "sole survivor" hint will be used to detect the (only one!) value
	 * that a field might still be set to. This is done by checking the values
	 * not excluded in the current field against the user marks in _all_ other
	 * unset fields of this field set. If exactly one such value is excluded in
	 * all other unset fields, all other values of the current field are
	 * excluded.
	 */
	public void soleSurvivorHint() {
		int i;
		int k;
		int j;
		boolean survivorValid;
		int soleCurrentSurvivor;
		int soleSurvivor;

		/*
		 * iterate over all fields, selecting the actual field "current"
		 */
		for (i = 0; i < fieldsPerSet; i++) {
			// Only unset fields can receive the survivor exclusions.
			if (!content[i].isSet()) {
				survivorValid = false;
				// -1 means no candidate has passed yet; survivorValid drops back to false if a
				// second candidate passes.
				soleCurrentSurvivor = -1;

				/*
				 * check all values
				 */
				for (k = 0; k < numberOfFieldsContained; k++) {
					// Only values still open in the current field are tested as candidates.
					if (!content[i].isUserExcluded(k)) {
						soleSurvivor = k;

						/*
						 * iterate over all fields except "current" field
						 */
						for (j = 0; j < fieldsPerSet; j++) {
							if (i != j) {

								/*
								 * if the value was not user_excluded in at
								 * least one of the unset fields
								 */
								/*
								 * it cannot be the sole survivor,
								 */
								if (!content[j].isUserExcluded(k)) {
									// A value still open in any other unset field disqualifies the
									// candidate; set fields never disqualify it, whatever their
									// marks.
									if (!content[j].isSet()) {
										soleSurvivor = -1;
									}
								}
							}
						}

						/*
						 * the detected sole survivor is only valid if no other
						 * survivor has been found for this field
						 */
						if (soleSurvivor > -1) {
							// Example: value 4 is open here and excluded in every other unset
							// field, so it is accepted as soleCurrentSurvivor. If value 7 also
							// passes later, survivorValid turns false. Because soleCurrentSurvivor
							// is no longer -1, a third passing value cannot make it valid again.
							if (soleCurrentSurvivor == -1) {
								survivorValid = true;
								soleCurrentSurvivor = soleSurvivor;
							} else {
								survivorValid = false;
							}
						}
					}
				}

				/*
				 * if there was a sole survivor, mark all other values as
				 * excluded
				 */
				if (survivorValid) {
					// Excludes every value but the survivor, leaving that survivor as the field's
					// only open value.
					for (k = 0; k < numberOfFieldsContained; k++) {
						if (k != soleCurrentSurvivor) {
							content[i].userExclude(k);
						}
					}
				}
			}
		}
	}

	/**
	 * The "tupel survivor" hint will be used to detect an n-let of values
	 * whose number of possible fields in this set equals its cardinality. All
	 * other values are then excluded from these fields. Returns true if such a
	 * tupel was found.
	 */
	public boolean tupelSurvivorHint(int maxCardinality) {
		Tupel survivorTupel = new Tupel();
		TupelList tupelList;
		// One counter per candidate tupel, sized to MAXIMUM_TUPELS; the tupel list for a field
		// must never hold more entries than that.
		int[] markerArray = new int[GameConstants.MAXIMUM_TUPELS];
		int result;
		boolean survivorFound = false;
		int i;
		int k;
		int n;

		/*
		 * iterate over all fields, selecting the actual field "current"
		 */
		for (i = 0; i < fieldsPerSet && !survivorFound; i++) {
			if (!content[i].isSet()) {

				/*
				 * check all combinations of values up to maxCardinality
				 */
				tupelList = content[i].getPossibleTupels(maxCardinality, 0);

				// For each tupel, markerArray[k] sums the isTupelPossible results over all unset
				// fields. A -1 from any field locks the counter at -1 and ends its inner loop
				// early.
				for (k = 0; k < tupelList.getNumberOfElements(); k++) {
					markerArray[k] = 0;

					/*
					 * iterate over all fields
					 */
					for (n = 0; n < fieldsPerSet && markerArray[k] != -1; n++) {

						/*
						 * check the tupel against every unset field
						 */
						if (!content[n].isSet()) {

							result = content[n]
									.isTupelPossible(tupelList.elements[k]);
							// Example: a pair for which isTupelPossible gives 1 in two unset
							// fields and 0 in the rest ends with marker 2, which equals its
							// cardinality.
							if ((result != -1) && (markerArray[k] != -1)) {
								markerArray[k] += result;
							} else {
								markerArray[k] = -1;
							}
						}
					}
				}

				/*
				 * check the marker array for a tupel possible in exactly as
				 * many fields as its cardinality
				 */
				for (k = 0; k < tupelList.getNumberOfElements(); k++) {
					// If several tupels match, the last match wins, because survivorTupel is
					// overwritten on every hit.
					if (tupelList.elements[k].getCardinality() == markerArray[k]) {
						survivorTupel = tupelList.elements[k];
						survivorFound = true;
					}
				}

				/*
				 * use the survivor, restricting the fields it is possible in
				 * to the n-let
				 */
				if (survivorFound) {
					// Every field in the set for which isTupelPossible returns exactly 1 is cut
					// down to the tupel's values.
					for (k = 0; k < fieldsPerSet; k++) {
						if (content[k].isTupelPossible(survivorTupel) == 1) {
							content[k].excludeAllBut(survivorTupel);
						}
					}
				}
			}
		}

		// True means a tupel matched and excludeAllBut was applied for it.
		return survivorFound;
	}

	/**
	 * checks if this set contains a permutation of all available values within
	 * this field set. If it does not result is false...and that means that the
	 * user is wrong. In this case this method will also mark the conflicting
	 * and unset fields.
	 * 
	 */
	public boolean isConsistent() {
		boolean consistent = true;
		int[] foundValues;
		int i;

		// foundValues maps each value to the index of the first field holding it, with -1 meaning
		// not seen yet. Field contents must lie in 0..fieldsPerSet-1 to index it.
		foundValues = new int[fieldsPerSet];

		for (i = 0; i < fieldsPerSet; i++) {
			foundValues[i] = -1;
		}

		for (i = 0; i < fieldsPerSet; i++) {
			// An unset field makes the set inconsistent. The loop goes on, so every problem field
			// gets marked and not just the first.
			if (!content[i].isSet()) {
				consistent = false;
				content[i].setConflict();
			} else {
				// On a duplicate, both the current field and the first holder are marked. Example:
				// fields 2 and 6 both hold 4; on reaching 6, foundValues[4] is 2, so fields 6 and
				// 2 are flagged. A third holder flags field 2 again.
				if (foundValues[content[i].getContent()] != -1) {
					consistent = false;
					content[i].setConflict();
					content[foundValues[content[i].getContent()]].setConflict();
				} else {
					foundValues[content[i].getContent()] = i;
				}
			}
		}

		return (consistent);
	}

	/**
	 * adds a field to the list of fields. This will implicitly set the field to
	 * be part of the set (because a set is defined by the referenced fields).
	 * 
	 */
	public void addField(Field field) {
		// No bounds check: adding more than fieldsPerSet fields throws
		// ArrayIndexOutOfBoundsException.
		content[numberOfFieldsContained] = field;
		numberOfFieldsContained++;
	}

	/**
	 * the constructor allocates the array for all fields that are allowed to be
	 * associated with this set.
	 * 
	 */
	public FieldSet(int fieldsPerSet) {
		this.fieldsPerSet = fieldsPerSet;
		content = new Field[fieldsPerSet];
		numberOfFieldsContained = 0;
		clearSet();
	}
}
