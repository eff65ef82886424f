/*
 * Supplies the step pager with pages: submitSteps replaces the whole list and redraws every page,
 * and each position is bound by passing its step to an OnboardingStepViewHolder.
 */
package com.vk.superapp.browser.ui.onboarding

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.base.js.bridge.data.OnboardingStep

internal class OnboardingStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var steps: List<OnboardingStep> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitSteps(value: List<OnboardingStep>) {
        steps = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    /**
     * The safe cast skips any other holder type, though onCreateViewHolder only makes
     * OnboardingStepViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as? OnboardingStepViewHolder)?.bindStep(steps[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return OnboardingStepViewHolder(parent)
    }
}
