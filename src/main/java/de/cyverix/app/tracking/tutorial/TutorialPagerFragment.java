/*
 * Builds one page of the tracking tutorial shown by TutorialActivity. newInstance puts the page
 * index, the full screen list and the module into the arguments, and onCreateView takes its
 * TutorialScreen from them, themes the page and wires the buttons. The texts are drawn once
 * without data and drawn again whenever the logged-in participant's split result changes. The page
 * buttons call back into TutorialActivity to move to the next page or to finish into
 * TrackingActivity.
 */
package de.cyverix.app.tracking.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import de.cyverix.app.audioexperience.AudioExperienceDialogFragment;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment;
import de.cyverix.app.common.dom.SplitResultData;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.dom.TutorialScreen;
import de.cyverix.app.common.util.InjectorUtils;
import de.cyverix.app.databinding.FragmentTutorialBinding;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingViewModel;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tutorial page: header and content are i18n keys whose %1$@... placeholders take the fields
 * of the logged-in participant's result named in argsFromApi*. Each action field holds the caption
 * of its button; without it the button stays hidden. Finish disables the tutorial and opens the
 * race dashboard.
 */
public class TutorialPagerFragment extends Fragment {

    public FragmentTutorialBinding binding;
    public TrackingModule module;
    public TutorialScreen screen;

    /**
     * The whole list is passed so each page can tell whether it is the last one.
     */
    public static Fragment newInstance(int position, TrackingModule module, ArrayList<TutorialScreen> tutorialScreens) {
        TutorialPagerFragment fragment = new TutorialPagerFragment();
        Bundle args = new Bundle();
        args.putInt(TutorialActivity.KEY_TUTORIAL_PAGE, position);
        args.putSerializable(TutorialActivity.KEY_TUTORIAL_LIST, tutorialScreens);
        args.putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TutorialActivity activity = (TutorialActivity) requireActivity();
        int position = requireArguments().getInt(TutorialActivity.KEY_TUTORIAL_PAGE);
        // Arguments come from newInstance; a fragment created any other way has none, and
        // requireArguments throws.
        List<TutorialScreen> screens = (List<TutorialScreen>) requireArguments().getSerializable(TutorialActivity.KEY_TUTORIAL_LIST);
        module = (TrackingModule) requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG);
        screen = screens.get(position);

        binding = FragmentTutorialBinding.inflate(inflater, container, false);
        binding.getRoot().setBackgroundColor(module.getColor(21, Color.LTGRAY));
        binding.tutorialHeaderTextView.setTextColor(module.getColor(22, Color.DKGRAY));
        binding.tutorialContentTextView.setTextColor(module.getColor(23, Color.DKGRAY));

        // No header image is loaded when the module has no assets or the URL is blank.
        String imageUrl = module.getAssets() != null ? AppUtils.getImageUrl(module.getAssets().getImgHeaderTutorial()) : null;
        if (StringUtils.isNotBlank(imageUrl)) {
            Picasso.with(activity).load(imageUrl).into(binding.tutorialImageView);
        }

        // Drawn once without data, so the placeholders stay empty until a result arrives.
        showTexts(activity, null);
        String participantId = activity.getLoginParticipantId();
        // Without a logged-in participant the texts keep that empty state.
        if (participantId != null) {
            // Observed with the view lifecycle owner, so the observer ends with the view and a
            // recreated view gets a new one.
            new ViewModelProvider(this, InjectorUtils.INSTANCE.provideTrackingViewModelFactory(activity, participantId))
                    .get(TrackingViewModel.class)
                    .getLoggedInSplitResultData()
                    .observe(getViewLifecycleOwner(), splitResultData -> showTexts(activity, splitResultData));
        }

        // Opens the system list of battery optimisation settings.
        initButton(activity, binding.tutorialShowEnergySettings, screen.getActionEnergySettings(),
                view -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
        initButton(activity, binding.tutorialShowPushSettings, screen.getActionPushSettings(), view -> {
            DialogFragment dialog = PushSettingsDialogFragment.Companion.newInstance(activity.getMeetingId());
            // Not cancelable, so a tap outside or Back does not close it.
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), "pushsettings_dialog_fragment");
        });
        initButton(activity, binding.tutorialShowDownloadAudio, screen.getActionDownloadAudioExperience(),
                view -> AudioExperienceDialogFragment.Companion.newInstance(module)
                        .show(activity.getSupportFragmentManager(), "audioexperience_dialog_fragment"));
        if (StringUtils.isNotBlank(screen.getActionLinkUrl())) {
            // A tap anywhere on the content text opens the link.
            binding.tutorialContentTextView.setOnClickListener(
                    view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(screen.getActionLinkUrl()))));
        }

        // The last page has no next page; finishing is possible on every page.
        binding.nextTutorialButton.setVisibility(position < screens.size() - 1 ? View.VISIBLE : View.GONE);
        // TutorialActivity moves its pager to the next page.
        binding.nextTutorialButton.setOnClickListener(view -> activity.showNextPage());
        binding.finishTutorialButton.setOnClickListener(view -> {
            activity.setTutorialDisabled(true);
            Intent intent = new Intent(activity, TrackingActivity.class);
            intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, activity.getModuleName());
            // participantId can be null here; TrackingActivity then falls back to the logged-in
            // participant.
            intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId);
            startActivity(intent);
            // Finishing takes the tutorial off the back stack, so Back from the dashboard does not
            // return here.
            activity.finish();
        });

        return binding.getRoot();
    }

    private void initButton(TutorialActivity activity, Button button, String captionKey, View.OnClickListener listener) {
        // A blank key leaves the button as the layout has it, with no listener; otherwise the
        // layout text is the fallback caption.
        if (StringUtils.isNotBlank(captionKey)) {
            button.setText(activity.getI18Nstring(captionKey, button.getText().toString()));
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    private void showTexts(TutorialActivity activity, SplitResultData splitResultData) {
        binding.tutorialHeaderTextView.setText(formatText(activity, screen.getTextHeader(), screen.getArgsFromApiHeader(), splitResultData));
        String content = formatText(activity, screen.getTextContent(), screen.getArgsFromApiContent(), splitResultData);
        if (StringUtils.isNotBlank(screen.getActionLink())) {
            // The link caption goes on its own line below the content, with the URL, or an empty
            // string, as the fallback text.
            content = content + AppUtils.LINE_SEPARATOR + activity.getI18Nstring(screen.getActionLink(), StringUtils.defaultString(screen.getActionLinkUrl()));
        }
        binding.tutorialContentTextView.setText(content);
    }

    private static String formatText(TutorialActivity activity, String key, List<String> fields, SplitResultData splitResultData) {
        // One value per listed field; a null list gives none.
        String[] values = new String[fields != null ? fields.size() : 0];
        for (int i = 0; i < values.length; i++) {
            // Each field is read from the result by name through reflection, with "" as default;
            // before data arrives two fields give "" and "".
            values[i] = splitResultData != null ? AppUtils.extractValueByReflection(fields.get(i), splitResultData, "") : "";
        }
        // A null key formats an empty string.
        return AppUtils.formatString(key != null ? activity.getI18Nstring(key, "") : "", values);
    }
}
