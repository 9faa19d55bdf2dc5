/*
 * Builds the rows of the benchmark result list from native scores, cached global averages and
 * cached dynamic-label sections, and keeps those caches in the key-value database. getTestItems
 * builds one static tree of category and sub-test TestItem objects once, then rewrites their
 * scores and flags on every call. buildDisplayItems turns that tree into score rows and warnings.
 * buildDynamicLabelItems turns the label payload into section rows merged by order. Both caches
 * are keyed by prefix, locale tag and code base: the refresh methods fetch over the network and
 * write them, and the load methods read them back, using bundled JSON where a non-null value is
 * required.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.module.app.R;
import com.android.module.app.ui.device.logic.DeviceInfoAliasHelper;
import com.android.module.db.DBHelper;
import com.android.module.db.entity.KeyValue;
import com.android.module.utils.jni;
import com.module.benchmark.test.TestFailHelper;
import com.module.benchmark.test.TestResultHelper;
import com.module.network.api.ApiClientOfAutoVote;
import com.module.network.entity.test.TestResultListAvgScore;
import com.module.network.entity.test.TestResultListDynamicLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * 评测成绩数据仓库，提供<strong>评测结果成绩</strong>、<strong>动态标签数据</strong>、<strong>全球用户平均分</strong>相关数据支持的帮助类
 * <p>核心 API</p>
 * <ol>
 * <li>{@link #getDisplayItems(Context)}：获取用于展示在评测结果列表的的数据项</li>
 * <li>{@link #buildDynamicLabelItems(Context)}：获取动态标签的数据项</li>
 * </ol>
 */
public class TestResultRepository {

    /**
     * Tag passed to DebugLog by each of the four helpers below.
     */
    public static final String logTag = "TestResult";

    /**
     * Passes msg, args and the throwable to DebugLog.formatError; fetchAvgScoreOnline uses it when
     * a network call throws.
     */
    public static void logError(Throwable t, String msg, Object... args) {
        DebugLog.formatError(logTag, msg, args, t);
    }

    /**
     * Used by both cache loaders when a stored row can't be read or parsed; it writes through
     * DebugLog.formatCritical, so the level is whatever that method uses.
     */
    public static void logWarn(Throwable t, String msg, Object... args) {
        DebugLog.formatCritical(logTag, msg, args, t);
    }

    /**
     * Writes through DebugLog.formatInfo with no throwable; the level follows the DebugLog method
     * called, not this helper's name.
     */
    public static void logDebug(String msg, Object... args) {
        DebugLog.formatInfo(logTag, msg, args);
    }

    /**
     * Writes through DebugLog.formatAssert; as with logDebug, the DebugLog method decides the
     * level.
     */
    public static void logInfo(String msg, Object... args) {
        DebugLog.formatAssert(logTag, msg, args);
    }

    /**
     * Bundled fallback payloads, in the same JSON shape the cache stores, parsed with JsonUtils
     * when no usable cache row exists.
     */
    public static class DefaultJson {
        /**
         * Fallback for loadCachedDynamicLabel; it enables only the temperature, device info, depth
         * test and screen test sections, with orders 1, 5, 6 and 8, so without a cached row no
         * comment or ranking rows appear.
         */
        public static class DynamicLabelJson {
            public static final String JSON = "{" +
                    "\"isdata\":1," +
                    "\"data\":{" +
                    "\"temperature\":{" +
                    "\"order\":\"1\"" +
                    "}," +
                    "\"deviceInfo\":{" +
                    "\"order\":\"5\"" +
                    "}," +
                    "\"depthTest\":{" +
                    "\"order\":\"6\"" +
                    "}," +
                    "\"screenTest\":{" +
                    "\"order\":\"8\"" +
                    "}" +
                    "}," +
                    "\"msg\":\"success!\"" +
                    "}";
        }

        /**
         * Fallback for getAvgScore only; loadCachedAvgScore never uses it, so buildDisplayItems
         * still sees null and adds the no-internet warning when nothing is cached.
         */
        public static class AvgScoreJson {
            /**
             * Each key (cpu, s_3d, memory, score, s_ux) holds an ascending integer array consumed
             * by the percent getters of TestResultListAvgScore.
             */
            public static final String JSON
                    = "{" +
                    "\"data\":{" +
                    "\"cpu\":[2094,4188,6283,8377,10471,12565,14660,16754,18848,20942,23037,25131,27225,29319,31413,33508,35602,37696,39790,41885,43979,46073,48167,50262,52356,54450,56544,58638,60733,62827,64921,67015,69110,71204,73298,75392,77487,79581,81675,83769,85863,87958,90052,92146,94240,96335,98429,100523,102617,104712,106806,108900,110994,113088,115183,117277,119371,121465,123560,125654,127748,129842,131936,134031,136125,138219,140313,142408,144502,146596,148690,150785,152879,154973,157067,159161,161256,163350,165444,167538,169633,171727,173821,175915,178010,180104,182198,184292,186386,188481,190575,192669,194763,196858,198952,201046,203140,205235,207329,209423]," +
                    "\"s_3d\":[3112,6225,9337,12450,15562,18675,21787,24900,28012,31125,34237,37349,40462,43574,46687,49799,52912,56024,59137,62249,65361,68474,71586,74699,77811,80924,84036,87149,90261,93374,96486,99598,102711,105823,108936,112048,115161,118273,121386,124498,127610,130723,133835,136948,140060,143173,146285,149398,152510,155623,158735,161847,164960,168072,171185,174297,177410,180522,183635,186747,189859,192972,196084,199197,202309,205422,208534,211647,214759,217872,220984,224096,227209,230321,233434,236546,239659,242771,245884,248996,252108,255221,258333,261446,264558,267671,270783,273896,277008,280121,283233,286345,289458,292570,295683,298795,301908,305020,308133,311245]," +
                    "\"memory\":[1596,3192,4788,6383,7979,9575,11171,12767,14363,15959,17555,19150,20746,22342,23938,25534,27130,28726,30322,31917,33513,35109,36705,38301,39897,41493,43088,44684,46280,47876,49472,51068,52664,54260,55855,57451,59047,60643,62239,63835,65431,67027,68622,70218,71814,73410,75006,76602,78198,79794,81389,82985,84581,86177,87773,89369,90965,92560,94156,95752,97348,98944,100540,102136,103732,105327,106923,108519,110115,111711,113307,114903,116499,118094,119690,121286,122882,124478,126074,127670,129265,130861,132457,134053,135649,137245,138841,140437,142032,143628,145224,146820,148416,150012,151608,153204,154799,156395,157991,159587]," +
                    "\"score\":[8376,16752,25128,33505,41881,50257,58633,67009,75385,83761,92137,100514,108890,117266,125642,134018,142394,150770,159146,167523,175899,184275,192651,201027,209403,217779,226156,234532,242908,251284,259660,268036,276412,284788,293165,301541,309917,318293,326669,335045,343421,351797,360174,368550,376926,385302,393678,402054,410430,418807,427183,435559,443935,452311,460687,469063,477439,485816,494192,502568,510944,519320,527696,536072,544448,552825,561201,569577,577953,586329,594705,603081,611457,619834,628210,636586,644962,653338,661714,670090,678467,686843,695219,703595,711971,720347,728723,737099,745476,753852,762228,770604,778980,787356,795732,804108,812485,820861,829237,837613]," +
                    "\"s_ux\":[1574,3147,4721,6295,7868,9442,11016,12589,14163,15737,17310,18884,20458,22031,23605,25179,26752,28326,29900,31473,33047,34621,36194,37768,39342,40915,42489,44063,45636,47210,48784,50357,51931,53505,55078,56652,58226,59799,61373,62947,64520,66094,67668,69241,70815,72389,73962,75536,77110,78684,80257,81831,83405,84978,86552,88126,89699,91273,92847,94420,95994,97568,99141,100715,102289,103862,105436,107010,108583,110157,111731,113304,114878,116452,118025,119599,121173,122746,124320,125894,127467,129041,130615,132188,133762,135336,136909,138483,140057,141630,143204,144778,146351,147925,149499,151072,152646,154220,155793,157367]" +
                    "}," +
                    "\"isdata\":1,\"msg\":\"success!\"" +
                    "}";
        }
    }

    /**
     * 动态标签 数据缓存 键前缀
     */
    public static final String CACHE_KEY_DYNAMIC_LABEL = "cache_dynamic_label";
    /**
     * 平均分 数据缓存 键前缀
     */
    public static final String CACHE_KEY_AVG_SCORE = "cache_avg_score";

    /**
     * CPU类型
     */
    public static final int TYPE_CPU = 134 - 10;
    /**
     * 用户体验 类型
     */
    public static final int TYPE_UX = 134 - 9;
    /**
     * 显卡测试 类型
     */
    public static final int TYPE_GPU = 134 - 8;
    /**
     * 内存 类型
     */
    public static final int TYPE_MEM = 134 - 7;

    /**
     * One node of the result tree: a category whose children are sub-tests, or a leaf. Ids,
     * resources and the two derived flags are fixed at construction; score, flagged and reason are
     * rewritten by getTestItems on every call.
     */
    public static class TestItem {
        /**
         * Fluent builder whose defaults are id, name and icon -1, not flagged and visible; the
         * flagged and visible values reach a built item unchanged only when it has no children.
         */
        public static final class Builder {
            /**
             * Becomes anyChildFlagged of a leaf; the constructor ignores it when children are
             * present.
             */
            public boolean flaggedDefault;
            /**
             * Becomes hasChildItems of a leaf, which buildDisplayItems and the parent constructor
             * treat as "shown"; ignored when children are present.
             */
            public boolean visibleDefault;
            public int iconRes;
            public int nameRes;
            public int itemId;

            public Builder withFlagged(boolean value) {
                this.flaggedDefault = value;
                return this;
            }

            public Builder withVisible(boolean value) {
                this.visibleDefault = value;
                return this;
            }

            public Builder withNameRes(int value) {
                this.nameRes = value;
                return this;
            }

            public Builder withIconRes(int value) {
                this.iconRes = value;
                return this;
            }

            public Builder withItemId(int value) {
                this.itemId = value;
                return this;
            }

            /**
             * Created lazily by getChildList; build hands it to TestItem, whose setChildren copies
             * the elements into its own list, so later builder changes don't reach a built item.
             */
            public List<TestItem> children;

            public final List<TestItem> getChildList() {
                if (children == null) children = new ArrayList<>();
                return children;
            }

            public Builder addChildren(TestItem... newChildren) {
                // Null or empty varargs do nothing; otherwise children are appended in argument
                // order, which becomes the order of the sub-rows.
                if (newChildren != null && newChildren.length > 0) Collections.addAll(getChildList(), newChildren);
                return this;
            }

            public Builder() {
                this.withItemId(-1)
                        .withNameRes(-1)
                        .withIconRes(-1)
                        .withFlagged(false)
                        .withVisible(true);
            }

            /**
             * May be called more than once; each call makes a new TestItem from the current values
             * with its own copy of the child list.
             */
            public TestItem build() {
                return new TestItem(this.itemId, this.nameRes, this.iconRes, this.flaggedDefault, this.visibleDefault, getChildList());
            }
        }

        public final int itemId;
        public final int nameRes;
        public final int iconRes;
        /**
         * The item's own child list, never the builder's; read it through getChildren, which
         * creates it when null.
         */
        public List<TestItem> children;
        /**
         * Raw score: the native value for ids 100 to 123, and the sum of the children for ids
         * outside that range, both set by getTestItems.
         */
        public int score;
        public boolean flagged;
        /**
         * Per-item reason from TestFailHelper; for categories it is Cheat if any child has Cheat,
         * otherwise Normal.
         */
        public TestFailHelper.ReasonTypes reason;
        /**
         * Computed once in the constructor; adding or clearing children later does not update it
         * or hasChildItems.
         */
        public final boolean anyChildFlagged;
        public final boolean hasChildItems;

        /**
         * Runtime fields start cleared, and children are copied before the flag derivation below
         * because that loop reads them.
         */
        public TestItem(int itemId, int nameRes, int iconRes, boolean flaggedDefault, boolean visibleDefault, List<TestItem> children) {
            this.itemId = itemId;
            this.nameRes = nameRes;
            this.iconRes = iconRes;

            this.setScore(0);
            this.setFlagged(false);
            this.setReason(null);
            this.setChildren(children);
            // 有子项时由子项决定：
            // 任一需显示的子项有被Flagged的子项才设置为true
            // 有任一需显示的子项才设置为true
            if (getChildren().size() > 0) {
                // Reset so the loop alone decides, and hidden children count toward neither flag.
                // Example: when GPU eligible, seasons and coastline2 are visible while marooned
                // and coastline are hidden but flagged, giving anyChildFlagged false and
                // hasChildItems true; when not eligible, the two flagged ones are the visible ones
                // and the parent becomes flagged.
                flaggedDefault = false;
                visibleDefault = false;
                for (TestItem sub : getChildren()) {
                    // Reads each child's constructor-derived anyChildFlagged, not its runtime
                    // flagged value, so the result reflects builder defaults rather than test
                    // results.
                    if (sub.hasChildItems()) {
                        if (sub.isAnyChildFlagged()) flaggedDefault = true;
                        visibleDefault = true;
                    }
                }
            }
            this.anyChildFlagged = flaggedDefault;
            this.hasChildItems = visibleDefault;
        }

        /**
         * Appends to the live list; the derived flags keep their values from construction.
         */
        public void addChildren(TestItem... newChildren) {
            if (newChildren != null && newChildren.length > 0) Collections.addAll(getChildren(), newChildren);
        }

        public void clearChildren() {
            if (!getChildren().isEmpty())
                getChildren().clear();
        }

        /**
         * CONTRACT: Non-null.
         */
        public List<TestItem> getChildren() {
            // Lazy creation backs the non-null contract; the returned list is the live one, so
            // changes made through it alter this item.
            if (this.children == null) this.children = new ArrayList<>();
            return this.children;
        }

        public void setChildren(List<TestItem> newChildren) {
            // Clears before copying, so passing this item's own list leaves it empty; null or
            // empty input leaves no children.
            clearChildren();
            if (newChildren != null && !newChildren.isEmpty())
                getChildren().addAll(newChildren);
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getScore() {
            return score;
        }

        public boolean isFlagged() {
            return flagged;
        }

        /**
         * 获取作弊的原因
         */
        public TestFailHelper.ReasonTypes getReason() {
            return reason;
        }

        /**
         * 表示当前项目的子项是否有任意一个Flagged
         */
        public boolean isAnyChildFlagged() {
            return anyChildFlagged;
        }

        /**
         * Decimal text of the raw score, e.g. 123456 becomes "123456".
         */
        public String scoreText() {
            return String.valueOf(getScore());
        }

        public void setReason(TestFailHelper.ReasonTypes reason) {
            this.reason = reason;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        public int getItemId() {
            return itemId;
        }

        /**
         * 表示当前项目是否有子项目需要显示
         */
        public boolean hasChildItems() {
            return hasChildItems;
        }
    }

    /**
     * Monitor for the lazy build in getTestItems; it is the class object itself, so any static
     * synchronized method of this class would contend on it too.
     */
    public static final Class<?> LOCK = TestResultRepository.class;

    /**
     * 获取评测结果列表中显示的成绩列表项
     */
    public static List<AbstractFlexibleItem> getDisplayItems(final Context context) throws InterruptedException {
        List<AbstractFlexibleItem> displayItems = new ArrayList<>();
        List<AbstractFlexibleItem<?>> paletteItems = buildDisplayItems(context);
        displayItems.addAll(paletteItems);
        displayItems.addAll(buildDynamicLabelItems(context));
        return displayItems;
    }

    /**
     * 创建初始的成绩列表项
     */
    public static List<AbstractFlexibleItem<?>> buildDisplayItems(final Context context) {
        // Visits top-level items in getTestItems order (total, CPU, GPU, memory, UX) and skips any
        // whose hasChildItems is false; the total item has no children but is built visible by
        // default, so it is kept.
        final List<AbstractFlexibleItem<?>> resultItems = new ArrayList<>();
        for (TestItem item : getTestItems(context)) {
            if (!item.hasChildItems()) continue;
            // Read from the database on every iteration; null means no cache row or a failed
            // parse, and then every percent stays -1.
            TestResultListAvgScore avgScore = loadCachedAvgScore(context);
            // Stays -1 when no average data exists or when the id matches none of the branches
            // below.
            int scoreValue = -1;
            final DeviceInfoAliasHelper info = DeviceInfoAliasHelper.getInstance(context);
            if (avgScore != null) {
                // 计算得出的分数百分比
                if (123 == item.getItemId()) {
                    // Each id uses its own percent getter on the raw score; e.g. TYPE_CPU (134 -
                    // 10 = 124) calls getCpuPercent with the summed CPU sub-scores.
                    scoreValue = avgScore.getTotalPercent(item.getScore());
                } else if (TYPE_CPU == item.getItemId()) {
                    scoreValue = avgScore.getCpuPercent(item.getScore());
                } else if (TYPE_GPU == item.getItemId()) {
                    scoreValue = avgScore.getGpuPercent(item.getScore());
                } else if (TYPE_MEM == item.getItemId()) {
                    scoreValue = avgScore.getMemoryPercent(item.getScore());
                } else if (TYPE_UX == item.getItemId()) {
                    scoreValue = avgScore.getUxPercent(item.getScore());
                }
            }
            // The total row is added first and its warnings right after it, so warnings sit
            // between the total and the category rows.
            if (123 == item.getItemId()) {
                resultItems.add(new ResultAdapter.TotalScoreItem(item.getItemId(), info.buildSysInfo().getSystemVersion(), item.getNameRes(), item.getScore(), scoreValue, item.isFlagged(), item.getReason()));
                // Warnings are added only when AppEnvironment.isTypeOne(), in this fixed order:
                // cheat, root, no cached averages, flagged, low storage.
                if (AppEnvironment.isTypeOne()) {
                    if (TestFailHelper.ReasonTypes.Cheat == item.getReason()) resultItems.add(new ResultAdapter.CheatWarningItem());
                    if (DeviceEnvironment.isRooted(context)) resultItems.add(new ResultAdapter.RootWarningItem());
                    if (avgScore == null) resultItems.add(new ResultAdapter.NoInternetWarningItem());
                    if (item.isFlagged()) resultItems.add(new ResultAdapter.SuspiciousWarningItem());
                    // Multiplying by 1D forces floating division: 10 GB free of 64 GB gives about
                    // 0.156, which is at or below 0.25 and adds the warning. A total of zero
                    // yields Infinity or NaN, both of which fail the comparison, so no warning is
                    // added.
                    double freeRatio = StorageUtils.getPrimaryFreeBytes(context) * 1D / StorageUtils.getPrimaryTotalBytes(context);
                    if (0.25 >= freeRatio)
                        resultItems.add(new ResultAdapter.LowStorageWarningItem(freeRatio));
                }
            } else {
                // Category row carrying both the runtime flagged value and the constructor-derived
                // anyChildFlagged; it starts collapsed, so its sub-rows show only after expanding.
                ResultAdapter.SumScoreItem detailsItem = new ResultAdapter.SumScoreItem(item.getItemId(), item.getNameRes(), item.getIconRes(), item.isAnyChildFlagged(), item.getScore(), scoreValue, item.isFlagged(), item.getReason());
                detailsItem.setExpanded(false);
                resultItems.add(detailsItem);
                // The first sub-row gives hardware context for the category: CPU model, GPU
                // renderer, memory plus internal storage, or system version; for UX the icon is 0
                // when the version string is empty.
                if (TYPE_CPU == item.getItemId())
                    detailsItem.addSubItem(new ResultAdapter.ExtraInfoItem(
                            TYPE_CPU, R.mipmap.ic_device_cpu_small, info.buildCpuInfo().getCpuModel()));
                else if (TYPE_GPU == item.getItemId())
                    detailsItem.addSubItem(new ResultAdapter.ExtraInfoItem(TYPE_GPU, R.mipmap.ic_device_gpu_small, info.buildScreenInfo().getGpuRenderer()));
                else if (TYPE_MEM == item.getItemId())
                    detailsItem.addSubItem(new ResultAdapter.ExtraInfoItem(TYPE_MEM, R.mipmap.ic_device_mem_small, info.buildStorageInfo().getMemory(), info.buildStorageInfo().getInternalStorage()));
                else if (TYPE_UX == item.getItemId())
                    detailsItem.addSubItem(new ResultAdapter.ExtraInfoItem(TYPE_UX, info.buildSysInfo().getSystemVersion().isEmpty() ? 0 : R.mipmap.ic_device_android_small, info.buildSysInfo().getSystemVersion()));
                // Then one row per visible child in declaration order; hidden children are left
                // out even though their scores were summed into the category score.
                for (TestItem sub : item.getChildren()) {
                    if (sub.hasChildItems())
                        detailsItem.addSubItem(new ResultAdapter.SubScoreItem(sub.getItemId(), sub.getNameRes(), sub.getScore(), sub.isFlagged(), sub.getReason()));
                }
            }
        }
        return resultItems;
    }

    /**
     * Blocking Retrofit call through execute(), so it must run off the main thread. Any exception,
     * including a network failure, is logged and gives null, and body() is also null for an
     * unsuccessful HTTP response.
     */
    public static TestResultListAvgScore fetchAvgScoreOnline(String language, int versionCode, int codeBase, int deviceCode) {
        TestResultListAvgScore avgScore = null;
        try {
            avgScore = (TestResultListAvgScore) ApiClientOfAutoVote.getInstance().getRetrofit().create(ApiService.class)
                    .getAvgScore(language, versionCode, codeBase, deviceCode).execute().body();
        } catch (Exception e) {
            logError(e, "getDynamicLabelOnline ");
        }
        return avgScore;
    }

    /**
     * Reads the sticky ACTION_BATTERY_CHANGED broadcast by registering a null receiver, so nothing
     * stays registered. The temperature extra is in tenths of a degree Celsius, and 0 is returned
     * when there is no sticky intent or the extra is absent.
     */
    public static int getBatteryTemperature(Context context) {
        Intent mBatteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return mBatteryStatus != null ? mBatteryStatus.getIntExtra("temperature", 0) : 0;
    }

    /**
     * Modify time of the averages row, under the same key the loaders use; 0 when no row exists,
     * which reads as the oldest possible time in any age comparison.
     */
    public static long getAvgScoreCacheTime(Context context) {
        KeyValue value = DBHelper.getInstance(context).keyValueDao()
                .query(CACHE_KEY_AVG_SCORE + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase());
        return value == null ? 0L : value.getModifyTimeMillis();
    }

    /**
     * Same lookup as getAvgScoreCacheTime, for the dynamic-label row.
     */
    public static long getDynamicLabelCacheTime(Context context) {
        KeyValue value = DBHelper.getInstance(context).keyValueDao()
                .query(CACHE_KEY_DYNAMIC_LABEL + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase());
        return value == null ? 0L : value.getModifyTimeMillis();
    }

    /**
     * Shared tree built once by getTestItems; its nodes are changed in place on each call, so
     * every holder of this list sees the latest scores.
     */
    public static List<TestItem> testItems;

    /**
     * 按顺序值把新项插入到已有列表中
     */
    public static void insertSorted(List<ResultAdapter.HeaderItem.SectionItem> items, List<ResultAdapter.HeaderItem.SectionItem> subItem) {
        // Inserts each new item before the first existing item with a larger getIndex(), or
        // appends it; equal indexes go after those already present, which keeps arrival order
        // within a section. Example: with items at 1 and 5, a new 6 is appended, then five screen
        // items at 8 each land at the end in the order given.
        for (ResultAdapter.HeaderItem.SectionItem sub : subItem) {
            for (ResultAdapter.HeaderItem.SectionItem item : items) {
                if (sub.getIndex() < item.getIndex()) {
                    // The break is required: adding to the list inside the enhanced for loop would
                    // raise ConcurrentModificationException on the next step.
                    items.add(items.indexOf(item), sub);
                    break;
                }
            }
            // Appends only when the loop found no larger index; relies on contains finding an
            // element that was just inserted.
            if (!items.contains(sub)) items.add(sub);
        }
    }

    /**
     * Builds each section's rows into subItem, merges them into items by order, then clears
     * subItem for the next section, so sections end up sorted by their order values whatever
     * sequence they are built in.
     */
    public static List<? extends AbstractFlexibleItem> buildDynamicLabelItems(final Context context) throws InterruptedException {
        List<ResultAdapter.HeaderItem.SectionItem> items = new ArrayList<>();
        List<ResultAdapter.HeaderItem.SectionItem> subItem = new ArrayList<>(4);
        TestResultListDynamicLabel labelValue = loadCachedDynamicLabel(context);
        // Null data, which a cached payload can have because refreshDynamicLabel stores any
        // payload with isdata 1, yields an empty list rather than an exception.
        if (labelValue.getData() == null)
            return items;
        if (labelValue.getData().getFunctionTemperature() != null) {
            ResultAdapter.TempMonitorHeaderItem header = new ResultAdapter.TempMonitorHeaderItem();
            // Deltas are finish minus start temperature and start minus finish battery level, so a
            // rise from 30 to 38 gives 8 and a drop from 90 to 85 gives 5.
            subItem.add(new ResultAdapter.TempMonitorItem(header, labelValue.getData().getFunctionTemperature().getOrder(),
                    TestResultHelper.getTestFactorList(context), TestResultHelper.getTestFinishTemp(context) - TestResultHelper.getTestStartTemp(context),
                    TestResultHelper.getTestStartBatteryLevel(context) - TestResultHelper.getTestFinishBatteryLevel(context)));
        }
        insertSorted(items, subItem);
        subItem.clear();
        if (labelValue.getData().getFunctionDeviceInfo() != null) {
            final DeviceInfoAliasHelper infoAliasHelper = DeviceInfoAliasHelper.getInstance(context);
            String alias = infoAliasHelper.loadAlias().getName();
            // A user-set alias wins; a null or empty alias falls back to the system device name.
            String title = TextUtils.isEmpty(alias) ? infoAliasHelper.buildSysInfo().getDeviceName() : alias;
            ResultAdapter.DeviceDetailsHeaderItem header = new ResultAdapter.DeviceDetailsHeaderItem();
            subItem.add(new ResultAdapter.DeviceDetailsItem(header, labelValue.getData().getFunctionDeviceInfo().getOrder(), infoAliasHelper.buildScreenInfo().getScreenResolution(),
                    infoAliasHelper.buildCameraInfo().rearFacing,
                    infoAliasHelper.buildCameraInfo().frontFacing, title));
        }
        insertSorted(items, subItem);
        subItem.clear();

        if (labelValue.getData().getFunctionDepthTest() != null) {
            ResultAdapter.DepthTestHeaderItem header = new ResultAdapter.DepthTestHeaderItem();
            // The stress row is always added; the storage row only when not isTypeOne(), which is
            // the reverse of the gate on the score warnings.
            subItem.add(new ResultAdapter.StressItem(header, labelValue.getData().getFunctionDepthTest().getOrder()));
            if (!AppEnvironment.isTypeOne())
                subItem.add(new ResultAdapter.StorageItem(header, labelValue.getData().getFunctionDepthTest().getOrder()));
        }
        insertSorted(items, subItem);
        subItem.clear();

        if (labelValue.getData().getFunctionScreenTest() != null) {
            // Five screen test rows share one header and one order value, so insertSorted keeps
            // them together in this sequence.
            ResultAdapter.ScreenTestHeaderItem header = new ResultAdapter.ScreenTestHeaderItem();
            subItem.add(new ResultAdapter.PixelItem(header, labelValue.getData().getFunctionScreenTest().getOrder()));
            subItem.add(new ResultAdapter.MultiTouchItem(header, labelValue.getData().getFunctionScreenTest().getOrder()));
            subItem.add(new ResultAdapter.GrayItem(header, labelValue.getData().getFunctionScreenTest().getOrder()));
            subItem.add(new ResultAdapter.ColorItem(header, labelValue.getData().getFunctionScreenTest().getOrder()));
            subItem.add(new ResultAdapter.TouchAreaItem(header, labelValue.getData().getFunctionScreenTest().getOrder()));
        }
        insertSorted(items, subItem);
        subItem.clear();

        // The section needs a non-null, non-empty comment list.
        if (labelValue.getData().getFunctionDeviceComment() != null
                && labelValue.getData().getFunctionDeviceComment().getCommentList() != null
                && labelValue.getData().getFunctionDeviceComment().getCommentList().size() > 0) {
            List<TestResultListDynamicLabel.Data.FunctionDeviceComment.Comment> commentList
                    = labelValue.getData().getFunctionDeviceComment().getCommentList();
            if (commentList != null) {
                ResultAdapter.DeviceCommentHeaderItem header = new ResultAdapter.DeviceCommentHeaderItem();
                for (TestResultListDynamicLabel.Data.FunctionDeviceComment.Comment comment : commentList) {
                    // Level sets the value passed: 4 or more gives 1, at least 2 but below 4 gives
                    // 0, at least 1 but below 2 gives -1, and below 1 adds no row. Example: level
                    // 3 passes 0.
                    if (comment.getLevel() >= 4) {
                        subItem.add(new ResultAdapter.DeviceCommentItem(header,
                                labelValue.getData().getFunctionDeviceComment().getOrder(),
                                comment.getAvatarURL(),
                                comment.getUserName(), comment.getRegion(), 1, comment.getContent()));
                    } else if (comment.getLevel() >= 2) {
                        subItem.add(new ResultAdapter.DeviceCommentItem(header,
                                labelValue.getData().getFunctionDeviceComment().getOrder(),
                                comment.getAvatarURL(),
                                comment.getUserName(), comment.getRegion(), 0, comment.getContent()));
                    } else if (comment.getLevel() >= 1) {
                        subItem.add(new ResultAdapter.DeviceCommentItem(header,
                                labelValue.getData().getFunctionDeviceComment().getOrder(),
                                comment.getAvatarURL(),
                                comment.getUserName(), comment.getRegion(), -1, comment.getContent()));
                    }
                }
            }
        }
        insertSorted(items, subItem);
        subItem.clear();

        // Only list ids 1, 2 and 3 produce rows, each with its own icon, label and the value 0, 1
        // or 2; any other id is ignored.
        if (labelValue.getData().getFunctionRanking() != null
                && labelValue.getData().getFunctionRanking().getRankingLists() != null
                && labelValue.getData().getFunctionRanking().getRankingLists().size() > 0) {
            List<TestResultListDynamicLabel.Data.FunctionRanking.RankingList> rankingListsJson = labelValue.getData().getFunctionRanking().getRankingLists();
            if (rankingListsJson != null) {
                ResultAdapter.RankingHeaderItem header = new ResultAdapter.RankingHeaderItem();
                for (TestResultListDynamicLabel.Data.FunctionRanking.RankingList rankingList : rankingListsJson) {
                    if (1 == rankingList.getId()) {
                        int benchScoreRanking = -1;
                        // Rank is the 1-based position of the first entry whose score is strictly
                        // below the device's total score (jni id 123). Example: scores 900000,
                        // 800000, 700000 and a total of 850000 give rank 2; a total at or below
                        // every entry leaves -1 and adds no row.
                        for (TestResultListDynamicLabel.Data.FunctionRanking.RankingList.RankingListItem listItem : rankingList.getList()) {
                            if (jni.benchmarkScore(context, 123) > listItem.getScore()) {
                                benchScoreRanking = rankingList.getList().indexOf(listItem) + 1;
                                break;
                            }
                        }
                        if (benchScoreRanking > 0) {
                            subItem.add(new ResultAdapter.RankingItem(header, labelValue.getData().getFunctionRanking().getOrder(),
                                    0,
                                    R.mipmap.ic_ranking_score, R.string.ranking_list_score_colon, benchScoreRanking));
                        }
                    } else if (2 == rankingList.getId()) {
                        int priceRanking = -1;
                        for (TestResultListDynamicLabel.Data.FunctionRanking.RankingList.RankingListItem listItem : rankingList.getList()) {
                            // Matches the entry's model id, as a string, against the device model
                            // id; there is no break, so with several matches the position of the
                            // last one wins.
                            if (String.valueOf(listItem.getModelId()).equals(AppManager.getDeviceModelId(context))) {
                                priceRanking = rankingList.getList().indexOf(listItem) + 1;
                            }
                        }
                        if (priceRanking > 0) {
                            subItem.add(new ResultAdapter.RankingItem(header, labelValue.getData().getFunctionRanking().getOrder(),
                                    1,
                                    R.mipmap.ic_ranking_price, R.string.ranking_list_price_colon, priceRanking));
                        }
                    } else if (3 == rankingList.getId()) {
                        int matchingScoreRanking = -1;
                        for (TestResultListDynamicLabel.Data.FunctionRanking.RankingList.RankingListItem listItem : rankingList.getList()) {
                            // Same first-lower-score rule as list 1, applied to this list.
                            if (jni.benchmarkScore(context, 123) > listItem.getScore()) {
                                matchingScoreRanking = rankingList.getList().indexOf(listItem) + 1;
                                break;
                            }
                        }
                        if (matchingScoreRanking > 0) {
                            subItem.add(new ResultAdapter.RankingItem(header, labelValue.getData().getFunctionRanking().getOrder(),
                                    2,
                                    R.mipmap.ic_ranking_matching_score, R.string.ranking_list_matching_score_colon, matchingScoreRanking));
                        }
                    }
                }
            }
        }
        insertSorted(items, subItem);
        subItem.clear();

        // Empty when every section is absent.
        return items;
    }

    /**
     * Double-checked lazy build under LOCK creates the tree once per process; edition and GPU
     * eligibility are read only during that build, so later changes to them don't alter the
     * children. The part after the build runs on every call and rewrites scores, flags and reasons
     * from native results.
     */
    public static List<TestItem> getTestItems(final Context context) {
        if (testItems == null) {
            synchronized (LOCK) {
                if (testItems == null) {
                    // Top-level order here is the display order: total, CPU, GPU, memory, UX.
                    testItems = new ArrayList<>();
                    // 列表选项
                    testItems.add(new TestItem.Builder()
                            .withItemId(123)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_ALL).build());
                    TestItem cpuMath = new TestItem.Builder()
                            .withItemId(100)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_CPU_MATH).build();
                    TestItem cpuCommon = new TestItem.Builder()
                            .withItemId(101)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_CPU_COMMON).build();
                    TestItem cpuMulti = new TestItem.Builder()
                            .withItemId(102)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_CPU_MULTI).build();
                    testItems.add(new TestItem.Builder()
                            .withItemId(TYPE_CPU)
                            .withNameRes(com.antutu.benchmark.auto.R.string.TID_CPU)
                            .withIconRes(R.mipmap.ic_score_icon_cpu)
                            .addChildren(cpuMath, cpuCommon, cpuMulti)
                            .build());
                    // gpu测试
                    if (AppEnvironment.isSingleEdition()) {
                        // In the single edition, GPU eligibility decides which pair is visible:
                        // seasons and coastline2 when eligible, otherwise marooned and coastline,
                        // which are built flagged.
                        TestItem seasons = new TestItem.Builder()
                                .withItemId(122)
                                .withNameRes(com.antutu.benchmark.auto.R.string.SID_3D_SEASONS)
                                .withVisible(AppEnvironment.isGpuEligible(context))
                                .build();
                        TestItem coastline2 = new TestItem.Builder()
                                .withItemId(121)
                                .withNameRes(com.antutu.benchmark.auto.R.string.SID_3D_COASTLINE2)
                                .withVisible(AppEnvironment.isGpuEligible(context))
                                .build();
                        TestItem marooned = new TestItem.Builder()
                                .withItemId(118)
                                .withNameRes(com.antutu.benchmark.auto.R.string.SID_3D_MAROONED)
                                .withFlagged(true)
                                .withVisible(!AppEnvironment.isGpuEligible(context))
                                .build();
                        TestItem coastline = new TestItem.Builder()
                                .withItemId(119)
                                .withNameRes(com.antutu.benchmark.auto.R.string.SID_3D_COASTLINE)
                                .withFlagged(true)
                                .withVisible(!AppEnvironment.isGpuEligible(context))
                                .build();
                        testItems.add(new TestItem.Builder()
                                .withItemId(TYPE_GPU)
                                .withNameRes(com.antutu.benchmark.auto.R.string.TID_3D)
                                .withIconRes(R.mipmap.ic_score_icon_gpu)
                                .addChildren(seasons, coastline2, marooned, coastline).build());
                    } else {
                        // Otherwise the only GPU child is refinery, built flagged and visible, so
                        // the GPU category's anyChildFlagged is always true in this edition.
                        TestItem refinery = new TestItem.Builder()
                                .withItemId(120)
                                .withNameRes(com.antutu.benchmark.auto.R.string.SID_3D_REFINERY)
                                .withFlagged(true).build();
                        testItems.add(new TestItem.Builder()
                                .withItemId(TYPE_GPU)
                                .withNameRes(com.antutu.benchmark.auto.R.string.TID_3D)
                                .withIconRes(R.mipmap.ic_score_icon_gpu)
                                .addChildren(refinery).build());
                    }
                    // 内存
                    TestItem memBand = new TestItem.Builder()
                            .withItemId(103)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_RAM_BAND_WIDTH).build();
                    TestItem memLanTime = new TestItem.Builder()
                            .withItemId(104)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_RAM_LATENCY).build();
                    TestItem romIo = new TestItem.Builder()
                            .withItemId(105)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_ROM_APP_IO).build();
                    TestItem romReadConti = new TestItem.Builder()
                            .withItemId(106)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_ROM_SEQUENCE_READ).build();
                    TestItem romWriteConti = new TestItem.Builder()
                            .withItemId(107)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_ROM_SEQUENCE_WRITE).build();
                    TestItem romReadRand = new TestItem.Builder()
                            .withItemId(108)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_ROM_RANDOM_ACCESS).build();
                    testItems.add(new TestItem.Builder()
                            .withItemId(TYPE_MEM)
                            .withNameRes(com.antutu.benchmark.auto.R.string.TID_MEM)
                            .withIconRes(R.mipmap.ic_score_icon_mem)
                            .addChildren(memBand, memLanTime, romIo, romReadConti, romWriteConti, romReadRand)
                            .build());
                    // ux体验
                    TestItem uxSec = new TestItem.Builder()
                            .withItemId(110)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_SEC).build();
                    TestItem uxData = new TestItem.Builder()
                            .withItemId(111)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_DATA).build();
                    TestItem uxDocument = new TestItem.Builder()
                            .withItemId(112)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_DOCUMENT).build();
                    TestItem uxImgDecode = new TestItem.Builder()
                            .withItemId(113)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_IMG_DECODE).build();
                    TestItem uxImgProcess = new TestItem.Builder()
                            .withItemId(114)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_IMG_Process).build();
                    TestItem uxExperience = new TestItem.Builder()
                            .withItemId(109)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_UX_USE_EXPERIENCE).build();
                    TestItem videoCts = new TestItem.Builder()
                            .withItemId(115)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_VIDEO_CTS).build();
                    TestItem videoDecode = new TestItem.Builder()
                            .withItemId(116)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_VIDEO_DECODE).build();
                    TestItem videoEdit = new TestItem.Builder()
                            .withItemId(117)
                            .withNameRes(com.antutu.benchmark.auto.R.string.SID_VIDEO_EDIT).build();
                    testItems.add(new TestItem.Builder()
                            .withItemId(TYPE_UX)
                            .withNameRes(com.antutu.benchmark.auto.R.string.TID_UX)
                            .withIconRes(R.mipmap.ic_score_icon_ux)
                            .addChildren(uxSec,
                                    uxData, uxDocument, uxImgDecode, uxImgProcess, uxExperience, videoCts,
                                    videoDecode, videoEdit).build());
                }
            }
        }
        // Copies the native flag table into an array one slot longer and overwrites slot 123 with
        // the cheat state, so the total item's flag comes from isCheatActive; writing slot 123
        // needs the source table to hold at least 123 entries.
        boolean[] flagTable = new boolean[ScoreCalculator.getFlagTable().length + 1];
        System.arraycopy(ScoreCalculator.getFlagTable(), 0, flagTable, 0, ScoreCalculator.getFlagTable().length);
        flagTable[123] = ScoreCalculator.isCheatActive();
        for (TestItem item : testItems) {
            for (TestItem subItem : item.getChildren()) {
                // Children with ids outside 100 to 123 get score 0 and no flag; inside that range,
                // score and flag come from the native result and the flag table. Each child's
                // reason is looked up either way.
                if (subItem.getItemId() < 100 || subItem.getItemId() > 123) {
                    subItem.setScore(0);
                    subItem.setFlagged(false);
                } else {
                    subItem.setScore(jni.benchmarkScore(context, subItem.getItemId()));
                    subItem.setFlagged(flagTable[subItem.getItemId()]);
                }
                subItem.setReason(TestFailHelper.getReasonType(context, subItem.getItemId()));
            }
            // Categories use ids 124 to 127 (TYPE_CPU to TYPE_MEM), which fall outside 100 to 123,
            // so their values are rebuilt from children; the total item 123 reads its own native
            // values.
            if (item.getItemId() < 100 || item.getItemId() > 123) {
                // 分类项的成绩由子项汇总
                item.setScore(0);
                item.setFlagged(false);
                item.setReason(TestFailHelper.ReasonTypes.Normal);
                // Example: CPU children 100, 101 and 102 scoring 40000, 30000 and 50000 give
                // 120000; any flagged child flags the category, and any Cheat child sets Cheat.
                // Hidden children count too.
                for (TestItem subItem : item.getChildren()) {
                    item.setScore(item.getScore() + subItem.getScore());
                    if (Boolean.TRUE.equals(subItem.isFlagged())) item.setFlagged(true);
                    if (TestFailHelper.ReasonTypes.Cheat == subItem.getReason()) item.setReason(TestFailHelper.ReasonTypes.Cheat);
                }
            } else {
                // Total item: native score, the cheat state from slot 123 as its flag, and its own
                // reason.
                item.setScore(jni.benchmarkScore(context, item.getItemId()));
                item.setFlagged(flagTable[item.getItemId()]);
                item.setReason(TestFailHelper.getReasonType(context, item.getItemId()));
            }
        }
        return testItems;
    }

    @NonNull
    public static TestResultListAvgScore getAvgScore(final Context context) {
        TestResultListAvgScore value = loadCachedAvgScore(context);
        if (value == null)
            value = JsonUtils.fromJson(DefaultJson.AvgScoreJson.JSON, TestResultListAvgScore.class);
        if (value == null)
            throw new IllegalStateException("AvgScore can't be null, check your default json.");
        return value;
    }

    @NonNull
    public static TestResultListDynamicLabel loadCachedDynamicLabel(final Context context) {
        TestResultListDynamicLabel value = null;
        try {
            KeyValue keyValue = DBHelper.getInstance(context).keyValueDao()
                    .query(CACHE_KEY_DYNAMIC_LABEL + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase());
            if (keyValue != null) {
                value = JsonUtils.fromJson(keyValue.getString(), TestResultListDynamicLabel.class);
            }
        } catch (Exception e) {
            logWarn(e, "DynamicLabel json cache Parser error");
        }
        if (value == null) {
            String jsonOrigin = DefaultJson.DynamicLabelJson.JSON;
            value = JsonUtils.fromJson(jsonOrigin, TestResultListDynamicLabel.class);
        }
        if (value == null) {
            throw new IllegalStateException("DynamicLabel can't be null, check your default json.");
        }
        return value;
    }

    @Nullable
    public static TestResultListAvgScore loadCachedAvgScore(final Context context) {
        TestResultListAvgScore value = null;
        try {
            KeyValue keyValue = DBHelper.getInstance(context).keyValueDao()
                    .query(CACHE_KEY_AVG_SCORE + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase());// 缓存数据
            if (keyValue != null) {
                value = JsonUtils.fromJson(keyValue.getString(), TestResultListAvgScore.class);
            }
        } catch (Exception e) {
            logWarn(e, "AvgScore json cache Parser error");
        }
        return value;
    }

    /**
     * Fetches with the current locale tag, version code, code base and device code, and caches
     * only when isData is 1 and data is present, so otherwise the previous row stays; it blocks on
     * the network like fetchAvgScoreOnline.
     */
    public static void refreshAvgScore(final Context context) {
        TestResultListAvgScore value = fetchAvgScoreOnline(LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()), AppEnvironment.getVersionCodeValue(), AppEnvironment.getCodeBase(), AppEnvironment.getDeviceCode());
        if (value != null && value.isData() == 1 && value.getData() != null) {
            DBHelper.getInstance(context).keyValueDao().insert(new KeyValue(CACHE_KEY_AVG_SCORE + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase(), JsonUtils.toJson(value)));
        }
    }

    /**
     * Caches the payload whenever isdata is 1, even with null data; the key matches
     * loadCachedDynamicLabel and getDynamicLabelCacheTime, so a change of locale or code base
     * reads a different row.
     */
    public static void refreshDynamicLabel(final Context context) {
        TestResultListDynamicLabel value = com.module.network.HttpEngine.getTestResultList(context);
        if (value != null && value.getIsData() == 1) {
            DBHelper.getInstance(context).keyValueDao().insert(new KeyValue(CACHE_KEY_DYNAMIC_LABEL + "_" + LocaleUtils.getLocaleTag(context, AppEnvironment.getModeCode()) + "_" + AppEnvironment.getCodeBase(), JsonUtils.toJson(value)));
        }
    }
}
