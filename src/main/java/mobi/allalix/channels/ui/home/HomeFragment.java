/*
 * Builds the home screen's list of platforms and the actions each one offers, and routes clicks on
 * those items to the other screens. buildItems makes one row per Platform, holding an add action
 * followed by that platform's stored channels, and then adds a settings row. Every item is a
 * HomeAction, and its type decides both its presenter, through ActionItemFactory, and where a
 * click leads. The host activity captured in a(Context) is shared by the presenters, the intents
 * and the broadcast registration. A RefreshReceiver is registered for local "HomeFragment.ACTION"
 * broadcasts, which SearchFragment sends after a channel is added.
 */
package mobi.allalix.channels.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.i.a.l;
import b.j.a.I;
import b.j.g.Fa;
import b.j.g.Ga;
import b.j.g.Ma;
import b.j.g.Na;
import b.j.g.a_2;
import b.j.g.ca;
import b.j.g.ta;
import b.j.g.xa;
import b.u.a.a.f_2;

import java.util.Set;

import app.model.Platform;
import app.store.TvChannelRepository;
import app.ui.channel.ChannelRowPresenterSelector;
import app.ui.channel.RefreshReceiver;
import app.ui.channel.model.ChannelHeaderItem;
import app.ui.channel.presenter.AddChannelPresenter;
import app.ui.channel.presenter.ChannelLogoPresenter;
import app.ui.channel.presenter.SettingsPresenter;

import mobi.allalix.channels.R;
import mobi.allalix.channels.ui.search.SearchActivity;
import mobi.allalix.channels.ui.settings.SettingsActivity;

public class HomeFragment extends I {

    public static final String TAG = HomeFragment.class.getSimpleName();

    public enum ActionType {ADD, CHANNEL, SETTINGS}

    /**
     * Item carried by every cell of the home rows. service is set for ADD and CHANNEL items and
     * channel only for CHANNEL items, so a SETTINGS item leaves both null.
     */
    public class HomeAction {
        public ActionType type;
        public f_2 channel;
        public Platform service;

        public HomeAction(ActionType type) {
            this.type = type;
        }

        public HomeAction(ActionType type, f_2 channel, Platform service) {
            this.type = type;
            this.channel = channel;
            this.service = service;
        }

        public HomeAction(ActionType type, Platform service) {
            this.type = type;
            this.service = service;
        }
    }

    /**
     * ADD items get AddChannelPresenter and any other type gets ChannelLogoPresenter; the settings
     * row bypasses this factory and uses SettingsPresenter directly.
     */
    class ActionItemFactory extends Na {
        @Override
        public Ma a(Object item) {
            HomeAction action = (HomeAction) item;
            return action.type == ActionType.ADD
                    ? new AddChannelPresenter(getHostActivity(HomeFragment.this))
                    : new ChannelLogoPresenter(getHostActivity(HomeFragment.this));
        }
    }

    /**
     * Host activity, set on attach; buildItems, the click intents and receiver registration all
     * read it, so they rely on a(Context) having run first.
     */
    public l activity;
    public RefreshReceiver refreshReceiver;

    @Override
    public void a(Context context) {
        super.a(context);

        // A context that is not an l leaves activity unchanged.
        if (context instanceof l) {
            activity = (l) context;
        }
    }

    @Override
    public void b(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");

        E = true;

        b("Channels");
        i(1);
        j(true);
        h(ContextCompat.getColor(activity, R.color.fastlane_background));
        c(ContextCompat.getColor(activity, R.color.search_opaque));

        a(new ChannelRowPresenterSelector(this));

        a((Ga) (parent, item, view, row) -> {
            Log.d(TAG, "selected");
        });

        // Every clickable item is a HomeAction built in buildItems, and the switch covers all
        // three ActionType values, so each click builds an intent.
        a((Fa) (parent, item, view, row) -> {
            HomeAction action = (HomeAction) item;
            Intent intent = null;

            switch (action.type) {
                case ADD:
                    intent = new Intent(activity, SearchActivity.class);
                    // The search screen compares this key, ignoring case, with each Platform.key
                    // to choose which provider it searches.
                    intent.putExtra("HomeFragment.SERVICE_EXTRA", action.service.key);
                    break;

                case CHANNEL:
                    // channel.b() goes under the id extra and channel.a() under the title extra
                    // for the delete step.
                    intent = new Intent(activity, DeleteDialogActivity.class);
                    intent.putExtra("HomeFragment.CHANNEL_ID_EXTRA", action.channel.b());
                    intent.putExtra("HomeFragment.TITLE_EXTRA", action.channel.a());
                    break;

                case SETTINGS:
                    intent = new Intent(activity, SettingsActivity.class);
                    break;
            }

            a(intent);
        });

        // SearchFragment broadcasts this same action after a successful add, with its extra set to
        // "HomeFragment.ACTION_REFRESH".
        refreshReceiver = new RefreshReceiver(this);
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(refreshReceiver, new IntentFilter("HomeFragment.ACTION"));

        buildItems();
    }

    @Override
    public void R() {
        super.R();
        // Removes the receiver registered in b(Bundle), through the LocalBroadcastManager of the
        // same activity.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(refreshReceiver);
    }

    /**
     * Rebuilds every row from the repository on each call instead of patching the list, so a
     * refresh reflects all stored channels. Rows follow Platform.values() order, with header ids
     * 0, 1, 2 and so on. For example, with YOUTUBE first and two stored YouTube ids, row 0 holds
     * ADD followed by two CHANNEL items, and the settings row always comes last.
     */
    public final void buildItems() {
        xa adapter = new xa();
        a_2 list = new a_2(adapter);

        TvChannelRepository channelRepository
                = new TvChannelRepository(activity);

        int idx = 0;
        for (final Platform platform : Platform.values()) {
            String platformStr = "undefined";
            // A platform without a case below still gets a row, titled "undefined" with logo id 0.
            int logoResId = 0;

            switch (platform) {
                case YOUTUBE:
                    platformStr = "Youtube";
                    logoResId = R.drawable.ic_yt;
                    break;

                case DAILYMOTION:
                    platformStr = "Dailymotion";
                    logoResId = R.drawable.ic_d;
                    break;

                case TWITCH_GAMES:
                    platformStr = "Twitch";
                    logoResId = R.drawable.ic_t;
                    break;
            }

            ChannelHeaderItem headerItem = new ChannelHeaderItem(idx, platformStr, logoResId);
            ActionItemFactory actionFactory = new ActionItemFactory();
            a_2 channelActionsList = new a_2(actionFactory);
            channelActionsList.a(new HomeAction(ActionType.ADD, platform));


            // Adds one CHANNEL item for each id stored under this platform's key, in the set's
            // iteration order and after the ADD item.
            Set<Long> channelIds =
                    channelRepository.getChannelIds(platform.key);

            for (Long id : channelIds) {
                f_2 channel = channelRepository.findChannel(id);
                channelActionsList.a(new HomeAction(ActionType.CHANNEL, channel, platform));
            }

            // idx advances once per platform, so each header id equals the platform's position.
            list.a(new ta(headerItem, channelActionsList));
            idx++;
        }

        SettingsPresenter settingsPresenter = new SettingsPresenter(activity);
        a_2 settingsAdapter = new a_2(settingsPresenter);
        settingsAdapter.a(new HomeAction(ActionType.SETTINGS));
        ca settingsActionHeader = new ca(-1, "");
        // The settings row gets the fixed id 100, separate from the 0-based platform ids, and a
        // header with id -1 and no title.
        list.a(new ta(100, settingsActionHeader, settingsAdapter));

        a(list);
    }

    /**
     * Static accessor for the attached activity, used from ActionItemFactory.
     */
    public static l getHostActivity(HomeFragment homeFragment) {
        return homeFragment.activity;
    }

    /**
     * Rebuilds every row through buildItems.
     */
    public static void refresh(HomeFragment homeFragment) {
        homeFragment.buildItems();
    }
}
