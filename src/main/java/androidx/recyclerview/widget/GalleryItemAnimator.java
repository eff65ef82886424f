/*
 * Animates RecyclerView item removes, moves, changes and adds for a gallery. It queues each
 * request in pending lists and starts them in stages when runPendingAnimations is called: removes
 * first, then moves and changes after the remove duration, then adds after the remove duration
 * plus the longer of move and change. When animateAdd or animateRemove finds another holder of
 * view type 0 or 1 waiting on the opposite side, it pairs the two into a crossfade in place of a
 * separate remove and add. Between onScaleBegin and onScaleEnd, queued work is not started; each
 * onScale call sets alpha and translation directly from the gesture factor. onScaleEnd then starts
 * the queued work as timed animations.
 */
package androidx.recyclerview.widget;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.utils.animation.ViewInterpolators;

import static androidx.core.view.ViewCompat.animate;
import static androidx.core.view.ViewCompat.getTranslationX;
import static androidx.core.view.ViewCompat.getTranslationY;
import static androidx.core.view.ViewCompat.setAlpha;
import static androidx.core.view.ViewCompat.setTranslationX;
import static androidx.core.view.ViewCompat.setTranslationY;
import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

/**
 * Анимаци для галлереи
 */
public class GalleryItemAnimator extends SimpleItemAnimator {

	/**
	 * No-op listener, so anonymous subclasses override only the callbacks they need.
	 */
	private static class EmptyViewListener implements ViewPropertyAnimatorListener {
		EmptyViewListener() {

		}

		@Override
		public void onAnimationStart(View view) {
		}

		@Override
		public void onAnimationEnd(View view) {
		}

		@Override
		public void onAnimationCancel(View view) {
		}
	}
	/**
	 * Holders from animateRemove that found no add to pair with. dispatchPendingAnimations
	 * consumes them; during a scale gesture the step code fades them in place.
	 */
	private ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
	private ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
	/**
	 * Parallel lists: index i of the old list pairs with index i of the new list. animateAdd and
	 * animateRemove append to both together, and endPairedHolder removes from both at the same
	 * index.
	 */
	private ArrayList<ViewHolder> pendingChangeOldHolders = new ArrayList<>();
	private ArrayList<ViewHolder> pendingChangeNewHolders = new ArrayList<>();
	/**
	 * Moves queued by animateMove; each MoveInfo start already includes the translation the view
	 * had when the move was requested.
	 */
	private ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
	/**
	 * Changes queued by animateChangeInternal; the new view already carries its starting offset
	 * and zero alpha.
	 */
	private ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

	/**
	 * Snapshots of the pending lists taken when dispatch starts. Each stays here until its
	 * runnable runs, which may be after a delay. This lets endAnimation, endAnimations and
	 * isRunning see work that is scheduled but not started.
	 */
	private ArrayList<ArrayList<ViewHolder>> additionsBatches = new ArrayList<>();
	private ArrayList<ArrayList<MoveInfo>> movesBatches = new ArrayList<>();
	private ArrayList<ArrayList<ChangeInfo>> changesBatches = new ArrayList<>();
	/**
	 * Same-index pairing as the pending pair lists: entry i here belongs with entry i of
	 * changeNewHolderBatches, and endAnimation relies on that.
	 */
	private ArrayList<ArrayList<ViewHolder>> changeOldHolderBatches = new ArrayList<>();
	private ArrayList<ArrayList<ViewHolder>> changeNewHolderBatches = new ArrayList<>();

	/**
	 * Running animations: a holder is added when its animation starts and removed in the end
	 * callback. endAnimations cancels whatever remains.
	 */
	private ArrayList<ViewHolder> addAnimations = new ArrayList<>();
	private ArrayList<ViewHolder> moveAnimations = new ArrayList<>();
	private ArrayList<ViewHolder> removeAnimations = new ArrayList<>();
	private ArrayList<ViewHolder> changeAnimations = new ArrayList<>();
	/**
	 * Holds both the old and the new holder of every running paired crossfade.
	 */
	private ArrayList<ViewHolder> customChangeAnimations = new ArrayList<>();


	/**
	 * Crossfade for a remove/add pair. The old view slides toward the new view's layout position
	 * while fading to 0; the new view slides to translation 0 while fading to 1. For example, old
	 * left 100 and new left 300 animate the old view to translationX 200. RecyclerView was told of
	 * a remove and an add, so remove and add callbacks are dispatched, not change callbacks.
	 */
	private void animateChangeCustom(ViewHolder oldHolder, ViewHolder newHolder) {
		cLogT(getClass().getName(), () -> "animateChangeCustom: start oldHolder " + Integer.toHexString(oldHolder.hashCode()) + " newHolder " + Integer.toHexString(newHolder.hashCode()));
		View newView = newHolder.itemView;

		// The remove reaches its target over the change duration, so both halves of the pair
		// finish together.
		final ViewPropertyAnimatorCompat oldViewAnim = animate(oldHolder.itemView).setDuration(getChangeDuration());
		customChangeAnimations.add(oldHolder);
		oldViewAnim.translationX(newView.getLeft() - oldHolder.itemView.getLeft());
		oldViewAnim.translationY(newView.getTop() - oldHolder.itemView.getTop());
		oldViewAnim.alpha(0).setListener(new EmptyViewListener() {
			@Override
			public void onAnimationStart(View view) {
				dispatchRemoveStarting(oldHolder);
			}

			@Override
			public void onAnimationEnd(View view) {
				// The animator from animate() belongs to the view and is reused by later animate()
				// calls, so the listener is cleared to stop this callback from firing for them.
				oldViewAnim.setListener(null);
				setAlpha(view, 1);
				setTranslationX(view, 0);
				setTranslationY(view, 0);
				resetRemovedView(oldHolder);
				// The holder leaves the running list before the finished check, so isRunning can
				// turn false when this was the last animation.
				customChangeAnimations.remove(oldHolder);
				dispatchFinishedWhenDone();
			}
		}).start();
		// The new view starts from whatever translation and alpha the earlier steps left and
		// animates to its layout position, fully visible.
		final ViewPropertyAnimatorCompat newViewAnimation = animate(newView).setDuration(getChangeDuration());
		customChangeAnimations.add(newHolder);
		newViewAnimation.translationX(0);
		newViewAnimation.translationY(0);
		newViewAnimation.alpha(1).setListener(new EmptyViewListener() {
			@Override
			public void onAnimationStart(View view) {
				dispatchAddStarting(newHolder);
			}

			@Override
			public void onAnimationEnd(View view) {
				newViewAnimation.setListener(null);
				setAlpha(view, 1);
				setTranslationX(view, 0);
				setTranslationY(view, 0);
				resetAddedView(newHolder);
				customChangeAnimations.remove(newHolder);
				dispatchFinishedWhenDone();
			}
		}).start();
	}

	/**
	 * Fades the view to alpha 0 over the remove duration. The end callback puts alpha back to 1,
	 * so the view is not left invisible after it is removed.
	 */
	private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
		final ViewPropertyAnimatorCompat animation = animate(holder.itemView);
		removeAnimations.add(holder);
		animation.setDuration(getRemoveDuration())
				.alpha(0)
				.setListener(new EmptyViewListener() {
					@Override
					public void onAnimationStart(View view) {
						dispatchRemoveStarting(holder);
					}

					@Override
					public void onAnimationEnd(View view) {
						animation.setListener(null);
						setAlpha(view, 1);
						resetRemovedView(holder);
						removeAnimations.remove(holder);
						dispatchFinishedWhenDone();
					}
				}).start();
	}

	/**
	 * Reports the add as finished, then restores neutral alpha and translation, so the view keeps
	 * no animation state.
	 */
	private void resetAddedView(RecyclerView.ViewHolder holder) {
		dispatchAddFinished(holder);
		View view = holder.itemView;
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	/**
	 * Same as resetAddedView, but reports a finished move.
	 */
	private void resetMovedView(RecyclerView.ViewHolder holder) {
		cLogT(getClass().getName(), () -> "dispatchMoveFinishedLoc holder " + Integer.toHexString(holder.hashCode()));
		dispatchMoveFinished(holder);
		View view = holder.itemView;
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	/**
	 * Same as resetAddedView, but reports a finished remove.
	 */
	private void resetRemovedView(RecyclerView.ViewHolder holder) {
		cLogT(getClass().getName(), () -> "dispatchRemoveFinishedLoc holder " + Integer.toHexString(holder.hashCode()));
		dispatchRemoveFinished(holder);
		View view = holder.itemView;
		view.setAlpha(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
	}

	/**
	 * Walks from the end so removals do not shift entries still to visit. A ChangeInfo is dropped
	 * only once both its holders have been cleared.
	 */
	private void removeHolderFromChanges(List<ChangeInfo> changes, RecyclerView.ViewHolder holder) {
		for (int i = changes.size() - 1; i >= 0; i--) {
			ChangeInfo change = changes.get(i);
			if (clearChangeHolder(change, holder)) {
				if (change.oldHolder == null && change.newHolder == null) {
					changes.remove(change);
				}
			}
		}
	}

	/**
	 * Finishes whichever sides of the change are still set, resetting each view and dispatching
	 * change-finished for it.
	 */
	private void endChangeInfo(ChangeInfo changeInfo) {
		if (changeInfo.oldHolder != null) {
			clearChangeHolder(changeInfo, changeInfo.oldHolder);
		}
		if (changeInfo.newHolder != null) {
			clearChangeHolder(changeInfo, changeInfo.newHolder);
		}
	}

	/**
	 * Returns false when the holder is on neither side. The new side is checked first, so a
	 * ChangeInfo whose sides are the same holder is reported once, as the new side. The boolean
	 * passed to dispatchChangeFinished is true for the old holder.
	 */
	private boolean clearChangeHolder(ChangeInfo changeInfo, ViewHolder holder) {
		boolean oldHolder;
		if (changeInfo.newHolder == holder) {
			changeInfo.newHolder = null;
			oldHolder = false;
		} else if (changeInfo.oldHolder == holder) {
			changeInfo.oldHolder = null;
			oldHolder = true;
		} else {
			return false;
		}
		View view = holder.itemView;
		setAlpha(view, 1);
		setTranslationX(view, 0);
		setTranslationY(view, 0);
		dispatchChangeFinished(holder, oldHolder);
		return true;
	}

	/**
	 * Looks for the holder on either side and ends the whole pair at that index: the old holder as
	 * a remove, the new one as an add. For example, if the holder is new[2], both old[2] and
	 * new[2] are reset. Returns whether a pair was found.
	 */
	private boolean endPairedHolder(List<ViewHolder> oldHolders, List<ViewHolder> newHolders, ViewHolder holder) {
		int index = oldHolders.indexOf(holder);
		if (index < 0) {
			index = newHolders.indexOf(holder);
		}
		if (index < 0) {
			return false;
		}
		resetRemovedView(oldHolders.remove(index));
		resetAddedView(newHolders.remove(index));
		return true;
	}

	/**
	 * Only holders with view type 0 or 1 may be paired, and any mix of the two types pairs.
	 */
	private boolean isSimpleViewType(ViewHolder holder) {
		return holder.mItemViewType == 0 || holder.mItemViewType == 1;
	}

	/**
	 * Passed by method reference as log messages inside scaleStepAnimation.
	 */
	private String describeMovesPending() {
		return "scaleStepAnimation movesPending items available " + pendingMoves.size();
	}

	private String describeChangesPending() {
		return "scaleStepAnimation changesPending items available " + pendingChanges.size();
	}

	private String describeAdditionsPending() {
		return "scaleStepAnimation additionsPending items available " + pendingAdditions.size();
	}

	/**
	 * The flags come from runPendingAnimations. Removes start at once. Moves, changes and paired
	 * crossfades wait for the remove duration if any remove runs. Adds wait for the remove
	 * duration plus the longer of move and change. For example, with remove 100, move 200 and
	 * change 300, adds start after 400.
	 */
	private void dispatchPendingAnimations(boolean hasRemovesTotal, boolean hasMovesTotal, boolean hasChangesTotal, boolean hasAdditionsTotal) {
		// First, remove stuff
		for (RecyclerView.ViewHolder holder : pendingRemovals) {
			animateRemoveImpl(holder);
		}
		// Cleared after starting, so a later call does not animate the same holders again.
		pendingRemovals.clear();
		// Next, move stuff
		if (hasMovesTotal) {
			// A copy, so entries queued during the delay do not join this run, and endAnimation
			// can still find these moves before they start.
			final ArrayList<MoveInfo> movesBatch = new ArrayList<>();
			movesBatch.addAll(pendingMoves);
			movesBatches.add(movesBatch);
			pendingMoves.clear();
			Runnable mover = new Runnable() {
				@Override
				public void run() {
					for (MoveInfo moveInfo : movesBatch) {
						cLogT(getClass().getName(), () -> "Animate movesPending view holder " + Integer.toHexString(moveInfo.holder.itemView.hashCode()) + " moveInfo.fromX = " +
								moveInfo.fromX + " moveInfo.toX = " + moveInfo.toX + " moveInfo.fromY = " + moveInfo.fromY + " moveInfo.toY = " + moveInfo.toY + " transition x = " + moveInfo.holder.itemView.getTranslationX() + " transition y = " +
								moveInfo.holder.itemView.getTranslationY());
						animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY, false);
					}
					// Once the moves have started, moveAnimations tracks them and the batch is no
					// longer needed.
					movesBatches.remove(movesBatch);
					movesBatch.clear();
				}
			};
			if (hasRemovesTotal) {
				// The runnable is posted on a view, so it runs on that view's animation timing.
				// The list is not empty because hasMovesTotal came from a non-empty pendingMoves.
				ViewCompat.postOnAnimationDelayed(movesBatch.get(0).holder.itemView, mover, this.getRemoveDuration());
			} else {
				mover.run();
			}
		}
		// Next, change stuff, to run in parallel with move animations
		if (hasChangesTotal) {
			// hasChangesTotal may be true because of pairs alone, so ChangeInfo entries and pairs
			// are each checked before use.
			if (pendingChanges.size() > 0) {
				final ArrayList<ChangeInfo> changesBatch = new ArrayList<>();
				changesBatch.addAll(pendingChanges);
				changesBatches.add(changesBatch);
				pendingChanges.clear();
				Runnable changer = new Runnable() {
					@Override
					public void run() {
						for (ChangeInfo changeInfo : changesBatch) {
							cLogT(getClass().getName(), () -> "Animate changesPending view " + Integer.toHexString(changeInfo.oldHolder.itemView.hashCode()) +
									" moveInfo.fromX = " + changeInfo.fromX + " moveInfo.toX = " + changeInfo.toX +
									" moveInfo.fromY = " + changeInfo.fromY + "  moveInfo.toY = " + changeInfo.toY +
									" transition x = " + changeInfo.oldHolder.itemView.getTranslationX() + " transition y = " + changeInfo.oldHolder.itemView.getTranslationY());
							animateChangeImpl(changeInfo);
						}
						changesBatch.clear();
						changesBatches.remove(changesBatch);
					}
				};
				if (hasRemovesTotal) {
					ViewCompat.postOnAnimationDelayed(changesBatch.get(0).oldHolder.itemView, changer, getRemoveDuration());
				} else {
					changer.run();
				}
			}
			// Old and new holder lists are copied and stored at the same index of their batch
			// lists to keep the pairing by index.
			if (pendingChangeOldHolders.size() > 0) {
				ArrayList<ViewHolder> oldHolders = new ArrayList<>();
				oldHolders.addAll(pendingChangeOldHolders);
				changeOldHolderBatches.add(oldHolders);
				pendingChangeOldHolders.clear();

				ArrayList<ViewHolder> newHolders = new ArrayList<>();
				newHolders.addAll(pendingChangeNewHolders);
				changeNewHolderBatches.add(newHolders);
				pendingChangeNewHolders.clear();

				// Starts one crossfade for each index, taking the old and new holder from the same
				// position.
				Runnable changer = new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < oldHolders.size(); i++) {
							ViewHolder oldHolder = oldHolders.get(i);
							ViewHolder newHolder = newHolders.get(i);
							cLogT(getClass().getName(), () -> "Animate custocm change pending views oldView holder " + Integer.toHexString(oldHolder.itemView.hashCode())
									+ " newView holder " + Integer.toHexString(newHolder.itemView.hashCode()));
							animateChangeCustom(oldHolder, newHolder);
						}
						oldHolders.clear();
						changeOldHolderBatches.remove(oldHolders);
						newHolders.clear();
						changeNewHolderBatches.remove(newHolders);
					}
				};
				if (hasRemovesTotal) {
					ViewCompat.postOnAnimationDelayed(oldHolders.get(0).itemView, changer, getRemoveDuration());
				} else {
					changer.run();
				}
			}
		}
		// Next, add stuff
		if (hasAdditionsTotal) {
			final ArrayList<ViewHolder> additionsBatch = new ArrayList<>();
			additionsBatch.addAll(pendingAdditions);
			additionsBatches.add(additionsBatch);
			pendingAdditions.clear();
			Runnable adder = new Runnable() {
				@Override
				public void run() {
					for (ViewHolder holder : additionsBatch) {
						cLogT(getClass().getName(), () -> "Animate additionsPending view " + Integer.toHexString(holder.itemView.hashCode()) + " transition x = " +
								holder.itemView.getTranslationX() + " transition y = " +
								holder.itemView.getTranslationY() + " alpha = " + holder.itemView.getAlpha());
						animateAddImpl(holder);
					}
					additionsBatches.remove(additionsBatch);
					additionsBatch.clear();
				}
			};
			// Adds wait only when an earlier stage exists; each missing stage adds 0 to the delay.
			if (hasRemovesTotal || hasMovesTotal || hasChangesTotal) {
				long removeDuration = hasRemovesTotal ? getRemoveDuration() : 0;
				long moveDuration = hasMovesTotal ? getMoveDuration() : 0;
				long changeDuration = hasChangesTotal ? getChangeDuration() : 0;
				long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
				View view = additionsBatch.get(0).itemView;
				ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
			} else {
				adder.run();
			}
		}
	}

	//======enabling custom scale animation=========
	private boolean isScaling = false;
	/**
	 * Latest gesture factor stored by onScale and reset to 1 by onScaleBegin. While isScaling is
	 * true, runPendingAnimations only applies a step and leaves the queues filled.
	 */
	private float scaleFactor = 1f;
	/**
	 * IN and OUT select different mappings from factor to progress in scaleStepAnimation; UNKNOWN
	 * follows the OUT mapping.
	 */
	ScaleDirection scaleDirection = ScaleDirection.UNKNOWN;

	/**
	 * Stores the factor and direction, then re-applies a step to whatever is queued now. It always
	 * returns false.
	 */
	public boolean onScale(float factor, ScaleDirection direction) {
		this.scaleFactor = factor;
		this.scaleDirection = direction;
		cLogT(getClass().getName(), () -> " scaleFactor = " + factor);
		startScaleStepAnimation();

		return false;
	}

	/**
	 * From here on, runPendingAnimations keeps the queues and only positions views, so each
	 * onScale call can move the same holders again.
	 */
	public boolean onScaleBegin() {
		cLogT(getClass().getName(), () -> "onScaleBegin: started");
		isScaling = true;
		scaleFactor = 1f;
		scaleDirection = ScaleDirection.UNKNOWN;
		return false;
	}

	/**
	 * Clears the flag and runs the queue as timed animations. Timed moves animate translation to 0
	 * and adds animate alpha to 1 from the values the last step left, so motion continues from
	 * where the gesture stopped.
	 */
	public void onScaleEnd(int newCount, boolean isUserScale) {
		isScaling = false;
		scaleDirection = ScaleDirection.UNKNOWN;
		this.runPendingAnimations();

	}

	/**
	 * The old view's translation and alpha are read before endAnimation, which can reset them, and
	 * written back afterwards. delta is measured from where the old view is seen, so the new view
	 * can start exactly there. For example, fromX 0, toX 100 and old translationX 20 give deltaX
	 * 80, so the new view starts at translationX -80 with alpha 0.
	 */
	private boolean animateChangeInternal(
			ViewHolder oldHolder,
			ViewHolder newHolder,
			int fromX, int fromY, int toX, int toY,
			double scaleX, double scaleY) {
		cLogT(getClass().getName(), () -> "start function: animateChange oldHolder " + Integer.toHexString(oldHolder.hashCode()) +
				" newHolder " + Integer.toHexString(newHolder.hashCode()));
		// With the same holder on both sides there are no two views to crossfade, so only the
		// position change is animated.
		if (oldHolder == newHolder) {
			// Don't know how to run change animations when the same view holder is re-used.
			// run a move animation to handle position changes.
			return animateMove(oldHolder, fromX, fromY, toX, toY);
		}
		final float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
		final float prevTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
		final float prevAlpha = ViewCompat.getAlpha(oldHolder.itemView);
		stopAnimations(oldHolder);
		int deltaX = (int) (toX - fromX - prevTranslationX);
		int deltaY = (int) (toY - fromY - prevTranslationY);
		// recover prev translation state after ending animation
		setTranslationX(oldHolder.itemView, prevTranslationX);
		setTranslationY(oldHolder.itemView, prevTranslationY);
		setAlpha(oldHolder.itemView, prevAlpha);
		if (newHolder != null) {
			// carry over translation values
			stopAnimations(newHolder);
			setTranslationX(newHolder.itemView, -deltaX);
			setTranslationY(newHolder.itemView, -deltaY);
			setAlpha(newHolder.itemView, 0f);
		}
		// Returning true tells RecyclerView to call runPendingAnimations to start this change.
		pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY, scaleX, scaleY));
		return true;
	}

	/**
	 * Called before every new request so the holder leaves every queue and running list.
	 */
	private void stopAnimations(ViewHolder holder) {
		ViewInterpolators.applyInterpolator(holder.itemView);
		endAnimation(holder);
	}

	/**
	 * Alpha equals progress: 0 is invisible and 1 is fully shown.
	 */
	private void setAddScaleProgress(ViewHolder holder, float progress) {
		View addedView = holder.itemView;
		float alpha = progress * 1f;
		setAlpha(addedView, alpha);
	}

	/**
	 * Places a change at fraction f of its progress, from 0 to 1. The new view sits at translation
	 * -movement times (1 - f), so it starts where the old view was and ends at its own layout. The
	 * old view moves by movement times f. For example, movementX 200 and f 0.25 give a new
	 * translationX of -150, an old translationX of 50, old alpha 0.75 and new alpha 0.25. When
	 * both sides share a view, only translation is set.
	 */
	private void scaleAnimateChangeImpl(ChangeInfo change, float scaleFactor) {
		cLogT(getClass().getName(), () -> "+++ start scaleAnimateChangeImpl");
		cLogT(getClass().getName(), () -> "scaleAnimateMoveImpl scaleFactor = " + scaleFactor);

		View oldView = change.oldHolder.itemView;
		View newView = change.newHolder.itemView;
		int movementX = change.toX - change.fromX;
		int movementY = change.toY - change.fromY;
		float oldEndingXScaled = -movementX * (1 - scaleFactor);
		float oldEndingYScaled = -movementY * (1 - scaleFactor);

		float newEndingXTransition = movementX * scaleFactor;
		float newEndingYTransition = movementY * scaleFactor;

		boolean isOneAndTheSameView = oldView == newView;
		if (movementX != 0) {
			if (!isOneAndTheSameView) {
				setTranslationX(oldView, newEndingXTransition);
			}
			setTranslationX(newView, oldEndingXScaled);
		}
		if (movementY != 0) {
			if (!isOneAndTheSameView) {
				setTranslationY(oldView, newEndingYTransition);
			}
			setTranslationY(newView, oldEndingYScaled);
		}
		if (!isOneAndTheSameView) {
			setAlpha(oldView, 1 - scaleFactor);
			setAlpha(newView, scaleFactor);
		}
		int changedScalX = change.newHolder.itemView.getWidth() / change.oldHolder.itemView.getWidth();
		int changedScaleY = change.newHolder.itemView.getHeight() / change.oldHolder.itemView.getHeight();
	}

	/**
	 * Alpha falls from 1 at progress 0 to 0 at progress 1.
	 */
	private void scaleRemoveProgress(ViewHolder holder, float progress) {
		View removeView = holder.itemView;
		final ViewPropertyAnimatorCompat animation = animate(removeView);
		float alpha = 1f - progress;
		setAlpha(removeView, alpha);
	}

	/**
	 * Applies the current scale step to the pending removes, moves, changes and additions.
	 */
	private void startScaleStepAnimation() {
		// Changes count here only when at least one remove/add pair exists; queued ChangeInfo
		// entries with no pair leave this flag false.
		scaleStepAnimation(pendingRemovals.size() > 0,
				!pendingMoves.isEmpty(),
				(!pendingChanges.isEmpty() | !pendingChangeOldHolders.isEmpty() | !pendingChangeNewHolders.isEmpty()) & (Math.min(pendingChangeOldHolders.size(), pendingChangeNewHolders.size()) > 0),
				(pendingAdditions.size() > 0));
	}

	/**
	 * scale animation step
	 */
	private void scaleStepAnimation(boolean hasRemovals, boolean hasMoves,
									boolean hasChanges, boolean hasAdditions) {
		// Splits gesture progress into windows sized by the durations of the stages present:
		// removes get [0, removeTo], moves get [removeTo, addFrom] and adds get [addFrom, 1]. For
		// example, remove 100, move 200, change 300 and add 100 give a total of 500, removeTo 0.2
		// and addFrom 0.8.
		cLogT(getClass().getName(), () -> "+++++ scaleStepAnimation start");

		// Handle removes
		float removeDuration = hasRemovals ? getRemoveDuration() : 0;
		// Handle moves
		float moveDuration = hasMoves ? getMoveDuration() : 0;

		// Handle changes
		float changeDuration = hasChanges ? getChangeDuration() : 0;
		// handle adds

		float addDuration = hasAdditions ? getAddDuration() : 0;

		float maxChangeAndMove = Math.max(moveDuration, changeDuration);
		float totalDelay = removeDuration + maxChangeAndMove + addDuration;
		// With no stage present, nothing is applied and the divisions by totalDelay are never
		// reached.
		if (totalDelay == 0) {
			return;
		}


		cLogT(getClass().getName(), () -> " removeDuration = " + removeDuration
				+ " moveDuration = " + moveDuration +
				" changeDuration = " + changeDuration +
				" addDuration = " + addDuration +
				" totalDelay = " + totalDelay);

		// Caps the zoom-out factor, so progress is already 1 at factor 2.
		final float MAX_SCALE_FACTOR = 2f;
		final float removeFrom = 1f;
		final float removeTo = removeDuration * removeFrom / totalDelay;
		cLogT(getClass().getName(), () -> " scaleToStartMoveChangeAnimation = " + removeTo);
		float addFrom = (totalDelay - addDuration) / totalDelay;
		cLogT(getClass().getName(), () -> " scaleToStartAddAnimation = " + addFrom);
		float scaleFactor = this.scaleFactor;
		float scaleTemp;
		float activePartOfScale;
		float scaleToActivePart;
		float activePartToScale;

		// Zooming in: the factor is capped at 1, and progress is (1 - factor) / 0.7, capped at 1.
		// Factor 0.65 gives 0.35 / 0.7 = 0.5, and any factor of 0.3 or less gives 1.
		if (this.scaleDirection == ScaleDirection.IN) {
			if (scaleFactor > 1) {
				activePartOfScale = 1;
			} else {
				activePartOfScale = scaleFactor;
			}
			scaleTemp = 1 - activePartOfScale;
			if (scaleTemp > 0.7f) {
				scaleToActivePart = 1;
			} else {
				scaleToActivePart = scaleTemp / 0.7f;
			}
		} else {
			// Zooming out: the factor is held within [1, 2]. The first 0.3 above 1 is a dead zone
			// with progress 0; after it, progress is (factor - 1.3) / 0.7. Factor 1.65 gives 0.5
			// and factor 2 gives 1.
			if (scaleFactor < 1) {
				scaleToActivePart = 1;
			} else
			if (scaleFactor > 2) {
				scaleToActivePart = MAX_SCALE_FACTOR;
			} else {
				scaleToActivePart = scaleFactor;
			}
			activePartToScale = scaleToActivePart - 1;
			if (activePartToScale <= 0.3f) {
				scaleToActivePart = 0;
			} else {
				scaleTemp = activePartToScale - 0.3f;
				scaleToActivePart = scaleTemp / 0.7f;
			}
		}

		// Progress is clamped to the remove window and rescaled to 0..1. With removeTo 0.2,
		// progress 0.1 gives 0.5. Holders that are also the old side of a pair are left to the
		// change step.
		if (hasRemovals) {
			float frameRatio;
			if (scaleToActivePart > removeTo) {
				frameRatio = removeTo;
			} else {
				frameRatio = scaleToActivePart;
			}
			float removeFrameRatio = frameRatio / removeTo;
			for (ViewHolder vHolder : pendingRemovals) {
				if (!pendingChangeOldHolders.contains(vHolder)) {
					scaleRemoveProgress(vHolder, removeFrameRatio);
				}
			}
		}

		// Progress is clamped to [removeTo, addFrom] and rescaled. With removeTo 0.2 and addFrom
		// 0.8, progress 0.5 gives (0.5 - 0.2) / 0.6 = 0.5.
		if (hasMoves) {
			cLogT(getClass().getName(), this::describeMovesPending);
			float frameRatio;
			if (scaleToActivePart > addFrom) {
				frameRatio = addFrom;
			} else {
				frameRatio = scaleToActivePart;
			}
			if (frameRatio < removeTo) {
				frameRatio = removeTo;
			}
			float moveFrameRatio = (frameRatio - removeTo) / (addFrom - removeTo);
			for (MoveInfo moveInfo : pendingMoves) {
				scaleAnimateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY, moveFrameRatio);
			}
		}

		// Changes use the raw progress over the whole range, not a window, so they run alongside
		// every other stage.
		if (hasChanges) {
			cLogT(getClass().getName(), this::describeChangesPending);
			for (ChangeInfo changeInfo : pendingChanges) {
				scaleAnimateChangeImpl(changeInfo, scaleToActivePart);
			}
			// A temporary ChangeInfo is built for each pair from the views' current left and top.
			// The scale arguments are integer divisions of width and height.
			int jointChages = Math.min(pendingChangeNewHolders.size(), pendingChangeOldHolders.size());
			for (int i = 0; i < jointChages; i++) {
				ViewHolder oldViewHolder = pendingChangeOldHolders.get(i);
				ViewHolder newViewHolder = pendingChangeNewHolders.get(i);
				scaleAnimateChangeImpl(new ChangeInfo(oldViewHolder, newViewHolder,
						oldViewHolder.itemView.getLeft(), oldViewHolder.itemView.getTop(),
						newViewHolder.itemView.getLeft(), newViewHolder.itemView.getTop(),
						newViewHolder.itemView.getWidth() / oldViewHolder.itemView.getWidth(),
						newViewHolder.itemView.getHeight() / oldViewHolder.itemView.getHeight()), scaleToActivePart);
			}
		}

		// Adds stay at 0 until progress reaches addFrom, then rise over the add window. With
		// addFrom 0.8 and a window of 0.2, progress 0.9 gives 0.5. Holders that are the new side
		// of a pair are skipped here.
		if (hasAdditions) {
			cLogT(getClass().getName(), this::describeAdditionsPending);
			float addFrameRatio;
			if (scaleToActivePart < addFrom) {
				addFrameRatio = 0;
			} else {
				addFrameRatio = (scaleToActivePart - addFrom) / (addDuration / totalDelay);
			}

			for (ViewHolder holder : pendingAdditions) {
				if (!pendingChangeNewHolders.contains(holder)) {
					setAddScaleProgress(holder, addFrameRatio);
				}
			}
		}
		cLogT(getClass().getName(), () -> "===== scaleStepAnimation stop");
	}

	public enum ScaleDirection {
		UNKNOWN, IN, OUT
	}

	/**
	 * The start includes the current translation, so an interrupted move continues from where the
	 * view is seen. The view is shifted by -delta so it still appears at its old place after
	 * layout; animateMoveImpl or a scale step later brings it to 0. For example, fromX 0,
	 * translationX 30 and toX 100 give startX 30, deltaX 70 and translationX -70. A zero move
	 * finishes at once and returns false.
	 */
	@Override
	public boolean animateMove(final ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		final View view = holder.itemView;
		final int startX = fromX + (int) getTranslationX(view);
		final int startY = fromY + (int) getTranslationY(holder.itemView);
		cLogT(getClass().getName(), () -> "animateMove  fromXIn = " + fromX + " fromYIn = " + fromY + " fromX = " + startX + " fromY = " + startY + " toX = " + toX + " toY = " + toY);
		stopAnimations(holder);
		int deltaX = toX - startX;
		int deltaY = toY - startY;
		if (deltaX == 0 && deltaY == 0) {
			setTranslationX(view, 0);
			setTranslationY(view, 0);
			dispatchMoveFinished(holder);
			return false;
		}
		if (deltaX != 0) {
			setTranslationX(view, -deltaX);
		} else {
			setTranslationX(view, 0);
		}
		if (deltaY != 0) {
			setTranslationY(view, -deltaY);
		} else {
			setTranslationY(view, 0);
		}
		pendingMoves.add(new MoveInfo(holder, startX, startY, toX, toY));
		return true;
	}

	@Override
	public boolean animateRemove(final ViewHolder holder) {
		cLogT(getClass().getName(), () -> "animateRemove: start holder " + Integer.toHexString(holder.hashCode()));
		stopAnimations(holder);
		// A remove of type 0 or 1 is paired with the first pending add of type 0 or 1, which
		// leaves pendingAdditions. The method returns right after that removal, so the loop never
		// runs on over the shortened list.
		if (pendingAdditions.size() > 0 && isSimpleViewType(holder)) {
			for (int i = 0; i < pendingAdditions.size(); i++) {
				ViewHolder holderToredispatch = pendingAdditions.get(i);
				if (isSimpleViewType(holderToredispatch)) {
					pendingChangeNewHolders.add(holderToredispatch);
					pendingChangeOldHolders.add(holder);
					pendingAdditions.remove(holderToredispatch);
					cLogT(getClass().getName(), () -> "animateRemove: add pair found " + Integer.toHexString(holderToredispatch.hashCode()));
					return true;
				}
			}
		}
		pendingRemovals.add(holder);
		return true;

	}

	/**
	 * Start and end of a queued move, in layout coordinates; the start already includes the
	 * earlier translation.
	 */
	private static class MoveInfo {
		public RecyclerView.ViewHolder holder;
		public int fromX, fromY, toX, toY;

		MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
			this.holder = holder;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}
	}

	/**
	 * Each holder field is set to null as its side finishes, and the entry is dropped once both
	 * are null. scaleX and scaleY are set once and never changed.
	 */
	private static class ChangeInfo {
		public RecyclerView.ViewHolder oldHolder;
		public RecyclerView.ViewHolder newHolder;
		public final double scaleX;
		public final double scaleY;
		public int fromX, fromY, toX, toY;

		/**
		 * Sets holders and scales only; the public constructor adds the coordinates.
		 */
		private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, double scaleX, double scaleY) {
			this.oldHolder = oldHolder;
			this.newHolder = newHolder;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}

		ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
				   int fromX, int fromY, int toX, int toY, double scaleX, double scaleY) {
			this(oldHolder, newHolder, scaleX, scaleY);
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}

		@Override
		public String toString() {
			return "ChangeInfo{oldHolder=" + oldHolder + ", newHolder=" + newHolder + ", fromX=" + fromX + ", fromY=" + fromY
					+ ", toX=" + toX + ", toY=" + toY + "}";
		}
	}

	/**
	 * Animates only alpha, from its current value to 1; translation is not touched. On cancel,
	 * alpha is forced to 1 so the view is not left partly faded.
	 */
	void animateAddImpl(final ViewHolder holder) {
		final ViewPropertyAnimatorCompat animation = animate(holder.itemView);
		addAnimations.add(holder);
		animation.alpha(1).setDuration(getAddDuration()).setListener(new EmptyViewListener() {
			@Override
			public void onAnimationCancel(View view) {
				setAlpha(view, 1);
			}

			@Override
			public void onAnimationStart(View view) {
				dispatchAddStarting(holder);
			}

			@Override
			public void onAnimationEnd(View view) {
				animation.setListener(null);
				resetAddedView(holder);
				addAnimations.remove(holder);
				dispatchFinishedWhenDone();
			}
		}).start();
	}

	/**
	 * Either holder may be null, and each present side gets its own animation. The old view slides
	 * by to minus from and fades out; the new view slides from the offset set by
	 * animateChangeInternal back to 0 and fades in.
	 */
	void animateChangeImpl(final ChangeInfo changeInfo) {
		final ViewHolder holder = changeInfo.oldHolder;
		final View view = holder == null ? null : holder.itemView;
		final ViewHolder newHolder = changeInfo.newHolder;
		final View newView = newHolder != null ? newHolder.itemView : null;
		if (view != null) {
			final ViewPropertyAnimatorCompat oldViewAnim = animate(view).setDuration(
					getChangeDuration());
			changeAnimations.add(changeInfo.oldHolder);
			oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
			oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
			oldViewAnim.alpha(0).setListener(new EmptyViewListener() {
				@Override
				public void onAnimationStart(View view) {
					dispatchChangeStarting(changeInfo.oldHolder, true);
				}

				@Override
				public void onAnimationEnd(View view) {
					oldViewAnim.setListener(null);
					setAlpha(view, 1);
					setTranslationX(view, 0);
					setTranslationY(view, 0);
					dispatchChangeFinished(changeInfo.oldHolder, true);
					changeAnimations.remove(changeInfo.oldHolder);
					dispatchFinishedWhenDone();
				}
			}).start();
		}
		if (newView != null) {
			final ViewPropertyAnimatorCompat newViewAnimation = animate(newView);
			changeAnimations.add(changeInfo.newHolder);
			newViewAnimation.translationX(0).translationY(0)
					.setDuration(getChangeDuration())
					.alpha(1).setListener(new EmptyViewListener() {
				@Override
				public void onAnimationStart(View view) {
					dispatchChangeStarting(changeInfo.newHolder, false);
				}

				@Override
				public void onAnimationEnd(View view) {
					newViewAnimation.setListener(null);
					setAlpha(newView, 1);
					setTranslationX(newView, 0);
					setTranslationY(newView, 0);
					dispatchChangeFinished(changeInfo.newHolder, false);
					changeAnimations.remove(changeInfo.newHolder);
					dispatchFinishedWhenDone();
				}
			}).start();
		}
	}

	/**
	 * A non-empty payload lets RecyclerView keep the same holder, so animateChangeInternal gets
	 * the same holder on both sides and falls back to a move.
	 */
	@Override
	public boolean canReuseUpdatedViewHolder(ViewHolder viewHolder, List<Object> payloads) {
		return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
	}

	/**
	 * The translation calls configure the animator the view shares for every animate() call, and
	 * the start below runs them together with the move duration. Only axes with a non-zero delta
	 * are animated; on cancel, those axes snap to 0.
	 */
	void animateMoveImpl(final ViewHolder holder, int fromX, int fromY, int toX, int toY, boolean removePartAnimation) {
		final View view = holder.itemView;
		final int deltaX = toX - fromX;
		final int deltaY = toY - fromY;

		if (deltaX != 0) {
			ViewCompat.animate(view).translationX(0);
		}
		if (deltaY != 0) {
			ViewCompat.animate(view).translationY(0);
		}

		final ViewPropertyAnimatorCompat animation = animate(view);
		moveAnimations.add(holder);
		animation.setDuration(getMoveDuration()).setListener(new EmptyViewListener() {
			@Override
			public void onAnimationStart(View view) {
				dispatchMoveStarting(holder);
			}

			@Override
			public void onAnimationCancel(View view) {
				if (deltaX != 0) {
					setTranslationX(view, 0);
				}
				if (deltaY != 0) {
					setTranslationY(view, 0);
				}
			}

			@Override
			public void onAnimationEnd(View view) {
				animation.setListener(null);
				resetMovedView(holder);
				moveAnimations.remove(holder);
				dispatchFinishedWhenDone();
			}
		}).start();
	}

	/**
	 * Walks from the end, so holders that end callbacks drop from this list during cancel do not
	 * shift the entries still to visit.
	 */
	void cancelViewAnimations(List<ViewHolder> viewHolders) {
		for (int i = viewHolders.size() - 1; i >= 0; i--) {
			ViewHolder viewHolder = viewHolders.get(i);
			animate(viewHolder.itemView).cancel();
		}
	}

	/**
	 * Dispatches that all animations are finished once nothing is pending or running.
	 */
	void dispatchFinishedWhenDone() {
		// Each end callback calls this after its holder has left its running list, so the last one
		// to finish dispatches the overall finish.
		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}

	@Override
	public boolean animateChange(final ViewHolder oldHolder, ViewHolder newHolder,
								 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {

		// When the new holder is ignored, the target is the old position and only the crossfade
		// remains.
		final int fromLeft = preInfo.left;
		final int fromTop = preInfo.top;
		final int toLeft;
		final int toTop;
		if (newHolder.shouldIgnore()) {
			toLeft = preInfo.left;
			toTop = preInfo.top;
		} else {
			toLeft = postInfo.left;
			toTop = postInfo.top;
		}
		// scaleX is the ratio of post to pre height and scaleY the ratio of post to pre width. A
		// zero pre extent makes the double division give infinity or NaN instead of throwing.
		double scaleX = (double) (postInfo.top - postInfo.bottom) / (preInfo.top - preInfo.bottom);
		double scaleY = (double) (postInfo.right - postInfo.left) / (preInfo.right - preInfo.left);
		return animateChangeInternal(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop, scaleX, scaleY);
	}

	@Override
	public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY,
								 int toX, int toY) {
		// Legacy overload; the size is treated as unchanged.
		return animateChangeInternal(oldHolder, newHolder, fromX, fromY, toX, toY, 1.0d, 1.0d);
	}


	/**
	 * Fraction 0 keeps the view at translation -delta, its old place; fraction 1 puts it at 0, its
	 * layout. With deltaX 100 and fraction 0.5, translationX is -50. Axes with no delta are left
	 * as they are.
	 */
	void scaleAnimateMoveImpl(ViewHolder holder, int fromX, int fromY, int toX, int toY, float scaleFactor) {
		cLogT(getClass().getName(), () -> "+++ start scaleAnimateMoveImpl");
		cLogT(getClass().getName(), () -> "scaleAnimateMoveImpl scaleFactor = " + scaleFactor);
		final View view = holder.itemView;
		final int deltaX = toX - fromX;
		final int deltaY = toY - fromY;
		float scaleEndingX = -(float) deltaX * (1 - scaleFactor);
		float scaleEndingY = -(float) deltaY * (1 - scaleFactor);
		if (deltaX != 0) {
			setTranslationX(view, scaleEndingX);
		}
		if (deltaY != 0) {
			setTranslationY(view, scaleEndingY);
		}
		cLogT(getClass().getName(), () -> "=== scaleAnimateMoveImpl stop");
	}

	/**
	 * Cancels the Animator for the given ViewHolder if one is currently running.
	 */
	@Override
	public void endAnimation(ViewHolder holder) {
		// Takes the holder out of every pending list, batch, pair and running list. Each entry is
		// finished with the matching dispatch and a view reset, and the overall finish is checked
		// at the end.
		cLogT(getClass().getName(), () -> "endAnimation started Vholder " + Integer.toHexString(holder.hashCode()));
		final View view = holder.itemView;
		// this will trigger end callback which should set properties to their target values.
		animate(view).cancel();
		// Indexed from the end, so remove(i) does not skip the next entry.
		for (int i = pendingMoves.size() - 1; i >= 0; i--) {
			MoveInfo moveInfo = pendingMoves.get(i);
			if (moveInfo.holder == holder) {
				setTranslationY(view, 0);
				setTranslationX(view, 0);
				dispatchMoveFinished(holder);
				pendingMoves.remove(i);
			}
		}
		removeHolderFromChanges(pendingChanges, holder);
		if (pendingRemovals.remove(holder)) {
			setAlpha(view, 1);
			resetRemovedView(holder);
		}
		if (pendingAdditions.remove(holder)) {
			setAlpha(view, 1);
			resetAddedView(holder);
		}

		// Batches that become empty are dropped, so isRunning can turn false.
		for (int i = changesBatches.size() - 1; i >= 0; i--) {
			ArrayList<ChangeInfo> changes = changesBatches.get(i);
			removeHolderFromChanges(changes, holder);
			if (changes.isEmpty()) {
				changesBatches.remove(i);
			}
		}
		for (int i = movesBatches.size() - 1; i >= 0; i--) {
			ArrayList<MoveInfo> moves = movesBatches.get(i);
			for (int j = moves.size() - 1; j >= 0; j--) {
				MoveInfo moveInfo = moves.get(j);
				if (moveInfo.holder == holder) {
					setTranslationY(view, 0);
					setTranslationX(view, 0);
					dispatchMoveFinished(holder);
					moves.remove(j);
					if (moves.isEmpty()) {
						movesBatches.remove(i);
					}
					// Only the first entry for this holder in each batch is ended before moving on
					// to the next batch.
					break;
				}
			}
		}
		for (int i = additionsBatches.size() - 1; i >= 0; i--) {
			ArrayList<ViewHolder> additions = additionsBatches.get(i);
			if (additions.remove(holder)) {
				setAlpha(view, 1);
				resetAddedView(holder);
				if (additions.isEmpty()) {
					additionsBatches.remove(i);
				}
			}
		}
		// Ending either side of a pair also ends its partner.
		endPairedHolder(pendingChangeOldHolders, pendingChangeNewHolders, holder);
		for (int i = changeOldHolderBatches.size() - 1; i >= 0; i--) {
			ArrayList<ViewHolder> oldHolders = changeOldHolderBatches.get(i);
			// The same index i is used in both batch lists, so both entries of a pair are dropped
			// together.
			if (endPairedHolder(oldHolders, changeNewHolderBatches.get(i), holder) && oldHolders.isEmpty()) {
				changeOldHolderBatches.remove(i);
				changeNewHolderBatches.remove(i);
			}
		}
		// Whatever runs for this holder was cancelled above, so it no longer counts as running.
		removeAnimations.remove(holder);
		addAnimations.remove(holder);
		changeAnimations.remove(holder);
		moveAnimations.remove(holder);
		dispatchFinishedWhenDone();
	}

	/**
	 * Cancels all currently running animations and calls proper dispatch.. callbacks if necessary.
	 */
	@Override
	public void endAnimations() {
		cLogT(getClass().getName(), () -> "endAnimations: start");
		// Pending lists are cleared first. If anything still counts as running after that,
		// scheduled batches are finished, running animations are cancelled and the overall finish
		// is dispatched.
		int count = pendingMoves.size();
		for (int i = count - 1; i >= 0; i--) {
			MoveInfo item = pendingMoves.get(i);
			View view = item.holder.itemView;
			setTranslationY(view, 0);
			setTranslationX(view, 0);
			dispatchMoveFinished(item.holder);
			pendingMoves.remove(i);
		}
		count = pendingRemovals.size();
		for (int i = count - 1; i >= 0; i--) {
			RecyclerView.ViewHolder item = pendingRemovals.get(i);
			resetRemovedView(item);
			pendingRemovals.remove(i);
			View view = item.itemView;
			setAlpha(view, 1);
			setTranslationY(view, 0);
			setTranslationX(view, 0);
		}
		count = pendingAdditions.size();
		for (int i = count - 1; i >= 0; i--) {
			RecyclerView.ViewHolder item = pendingAdditions.get(i);
			View view = item.itemView;
			setAlpha(view, 1);
			setTranslationY(view, 0);
			setTranslationX(view, 0);
			resetAddedView(item);
			pendingAdditions.remove(i);
		}
		count = pendingChanges.size();
		for (int i = count - 1; i >= 0; i--) {
			endChangeInfo(pendingChanges.get(i));
		}
		pendingChanges.clear();
		// Paired old holders are finished as removes and new holders as adds, matching the
		// callbacks that RecyclerView was promised.
		count = pendingChangeOldHolders.size();
		for (int i = count - 1; i >= 0; i--) {
			RecyclerView.ViewHolder vHolder = pendingChangeOldHolders.get(i);
			View view = vHolder.itemView;
			setAlpha(view, 1);
			setTranslationY(view, 0);
			setTranslationX(view, 0);
			resetRemovedView(vHolder);
			pendingChangeOldHolders.remove(vHolder);
		}
		count = pendingChangeNewHolders.size();
		for (int i = count - 1; i >= 0; i--) {
			RecyclerView.ViewHolder vHolder = pendingChangeNewHolders.get(i);
			View view = vHolder.itemView;
			setAlpha(view, 1);
			setTranslationY(view, 0);
			setTranslationX(view, 0);
			resetAddedView(vHolder);
			pendingChangeNewHolders.remove(vHolder);
		}

		if (!isRunning()) {
			return;
		}

		// Each batch is dropped once emptied, so isRunning reflects only real work.
		for (int m = movesBatches.size() - 1; m >= 0; m--) {
			ArrayList<MoveInfo> moves = movesBatches.get(m);
			count = moves.size();
			for (int i = count - 1; i >= 0; i--) {
				MoveInfo moveInfo = moves.get(i);
				RecyclerView.ViewHolder item = moveInfo.holder;
				View view = item.itemView;
				setAlpha(view, 1);
				setTranslationY(view, 0);
				setTranslationX(view, 0);
				dispatchMoveFinished(moveInfo.holder);
				moves.remove(i);
				if (moves.isEmpty()) {
					movesBatches.remove(moves);
				}
			}
		}
		for (int m = additionsBatches.size() - 1; m >= 0; m--) {
			ArrayList<RecyclerView.ViewHolder> additions = additionsBatches.get(m);
			count = additions.size();
			for (int i = count - 1; i >= 0; i--) {
				RecyclerView.ViewHolder item = additions.get(i);
				View view = item.itemView;
				setAlpha(view, 1);
				setTranslationY(view, 0);
				setTranslationX(view, 0);
				resetAddedView(item);
				additions.remove(i);
				if (additions.isEmpty()) {
					additionsBatches.remove(additions);
				}
			}
		}
		for (int m = changesBatches.size() - 1; m >= 0; m--) {
			ArrayList<ChangeInfo> changes = changesBatches.get(m);
			count = changes.size();
			for (int i = count - 1; i >= 0; i--) {
				endChangeInfo(changes.get(i));
				changes.remove(i);
				if (changes.isEmpty()) {
					changesBatches.remove(changes);
				}
			}
		}
		for (int m = changeOldHolderBatches.size() - 1; m >= 0; m--) {
			ArrayList<ViewHolder> holderList = changeOldHolderBatches.get(m);
			count = holderList.size();
			for (int i = count - 1; i >= 0; i--) {
				RecyclerView.ViewHolder item = holderList.get(i);
				View view = item.itemView;
				setAlpha(view, 1);
				setTranslationY(view, 0);
				setTranslationX(view, 0);
				resetRemovedView(item);
				holderList.remove(i);
				if (holderList.isEmpty()) {
					changeOldHolderBatches.remove(holderList);
				}
			}
		}
		for (int m = changeNewHolderBatches.size() - 1; m >= 0; m--) {
			ArrayList<ViewHolder> holderList = changeNewHolderBatches.get(m);
			count = holderList.size();
			for (int i = count - 1; i >= 0; i--) {
				ViewHolder item = holderList.get(i);
				View view = item.itemView;
				setAlpha(view, 1);
				setTranslationY(view, 0);
				setTranslationX(view, 0);
				resetAddedView(item);
				holderList.remove(i);
				if (holderList.isEmpty()) {
					changeNewHolderBatches.remove(holderList);
				}
			}
		}
		// Called last, after every pending entry and batch has been finished by hand.
		cancelViewAnimations(removeAnimations);
		cancelViewAnimations(moveAnimations);
		cancelViewAnimations(addAnimations);
		cancelViewAnimations(changeAnimations);
		cancelViewAnimations(customChangeAnimations);
		dispatchAnimationsFinished();
	}

	@Override
	public boolean isRunning() {
		// True while anything is queued, scheduled in a batch or animating; batches count so that
		// delayed runnables still mark the animator as busy.
		return (!pendingAdditions.isEmpty()
				|| !pendingChanges.isEmpty()
				|| !pendingMoves.isEmpty()
				|| !pendingRemovals.isEmpty()
				|| !moveAnimations.isEmpty()
				|| !removeAnimations.isEmpty()
				|| !addAnimations.isEmpty()
				|| !changeAnimations.isEmpty()
				|| !movesBatches.isEmpty()
				|| !additionsBatches.isEmpty()
				|| !changesBatches.isEmpty()
				|| !pendingChangeOldHolders.isEmpty()
				|| !pendingChangeNewHolders.isEmpty()
				|| !changeOldHolderBatches.isEmpty()
				|| !changeNewHolderBatches.isEmpty()
				|| !customChangeAnimations.isEmpty());
	}

	@Override
	public void runPendingAnimations() {
		cLogT(getClass().getName(), () -> "runPendingAnimations");
		boolean removalsPending = !pendingRemovals.isEmpty();
		boolean movesPending = !pendingMoves.isEmpty();
		boolean changesPending = !pendingChanges.isEmpty() | !pendingChangeOldHolders.isEmpty() | !pendingChangeNewHolders.isEmpty();
		// Change work counts when ChangeInfo entries are queued or at least one remove/add pair
		// exists.
		changesPending = !pendingChanges.isEmpty() | (Math.min(pendingChangeOldHolders.size(), pendingChangeNewHolders.size()) > 0);
		boolean additionPending = !pendingAdditions.isEmpty();
		boolean isQueuePending = (removalsPending || movesPending || additionPending || changesPending);
		if (!isQueuePending) {
			return;
		}
		boolean removesStarted = removalsPending;
		boolean movesStarted = movesPending;
		boolean changesStarted = changesPending;
		boolean additionsStarted = additionPending;
		// During a gesture, the views are only positioned and the queues are kept; onScaleEnd
		// calls this again with the flag cleared to start them.
		if (isScaling) {
			scaleStepAnimation(removesStarted, movesStarted, changesStarted, additionsStarted);
			return;
		}
		dispatchPendingAnimations(removesStarted, movesStarted, changesStarted, additionsStarted);
	}

	@Override
	public boolean animateAdd(final ViewHolder holder) {
		// Alpha is set to 0 first, so the new view stays hidden until its fade-in or scale step.
		// Pairing mirrors animateRemove: the first pending remove of type 0 or 1 becomes this
		// add's partner.
		cLogT(getClass().getName(), () -> "animateAdd: start ViewHolder " + Integer.toHexString(holder.hashCode()));
		stopAnimations(holder);
		setAlpha(holder.itemView, 0);

		if (pendingRemovals.size() > 0 && isSimpleViewType(holder)) {
			for (int i = 0; i < pendingRemovals.size(); i++) {
				ViewHolder holderToRemove = pendingRemovals.get(i);
				if (isSimpleViewType(holderToRemove)) {
					pendingChangeOldHolders.add(holderToRemove);
					pendingChangeNewHolders.add(holder);
					pendingRemovals.remove(holderToRemove);
					cLogT(getClass().getName(), () -> "animateAdd: found remove pair " + Integer.toHexString(holderToRemove.hashCode()));
					return true;
				}
			}
		}

		pendingAdditions.add(holder);
		return true;
	}

}
