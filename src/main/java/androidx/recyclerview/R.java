package androidx.recyclerview;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static final int fastScrollEnabled = 2130969060;                   // 是否允许快速滑动
		public static final int fastScrollHorizontalThumbDrawable = 2130969061;   // 快速滑动（水平）指示的点
		public static final int fastScrollHorizontalTrackDrawable = 2130969062;   // 快速滑动（水平）
		public static final int fastScrollVerticalThumbDrawable = 2130969063;     // 快速滑动（垂直）指示的点
		public static final int fastScrollVerticalTrackDrawable = 2130969064;     // 快速滑动（垂直）

		public static final int layoutManager = 2130969221;
		public static final int recyclerViewStyle = 2130969545;
		public static final int reverseLayout = 2130969551;
		public static final int spanCount = 2130969609;
		public static final int stackFromEnd = 2130969620;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int fastscroll_default_thickness = 2131165346;
		public static final int fastscroll_margin = 2131165347;
		public static final int fastscroll_minimum_range = 2131165348;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165358;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131165359;
		public static final int item_touch_helper_swipe_escape_velocity = 2131165360;
	}

	public static final class id {
		private id() {
		}

		public static final int item_touch_helper_previous_elevation = 2131296977;
	}

	public static final class styleable {
		private styleable() {
		}

		// [第1位] R.attr.@android:orientation    // 方向
		// [第2位] R.attr.@android:clipToPadding// 是否切至padding
		// [第3位] R.attr.@android:descendantFocusability// 后代聚焦
		// [第4位] R.attr.fastScrollEnabled// 快速滑动是否启用
		// [第5位] R.attr.fastScrollHorizontalThumbDrawable// 水平滑动指示的点
		// [第6位] R.attr.fastScrollHorizontalTrackDrawable// 水平滑动
		// [第7位] R.attr.fastScrollVerticalThumbDrawable// 垂直滑动指示的点
		// [第8位] R.attr.fastScrollVerticalTrackDrawable// 垂直滑动
		// [第9位] R.attr.layoutManager // layout-manager
		// [第10位] R.attr.reverseLayout // reverse-layout
		// [第11位] R.attr.spanCount // span-count
		// [第12位] R.attr.stackFromEnd // stack-from-end
		public static final int[] RecyclerView = {
				16842948 // android:orientation
				, 16842987 // android:clipToPadding
				, 16842993 // android:descendantFocusability
				, 2130969060 // R.attr.fastScrollEnabled
				, 2130969061 // R.attr.fastScrollHorizontalThumbDrawable
				, 2130969062 // R.attr.fastScrollHorizontalTrackDrawable
				, 2130969063 // R.attr.fastScrollVerticalThumbDrawable
				, 2130969064 // R.attr.fastScrollVerticalTrackDrawable
				, 2130969221 // R.attr.layoutManager
				, 2130969551 // R.attr.reverseLayout
				, 2130969609 // R.attr.spanCount
				, 2130969620 // R.attr.stackFromEnd
		};

		public static final int RecyclerView_android_clipToPadding = 1;
		public static final int RecyclerView_android_descendantFocusability = 2;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 3;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
		public static final int RecyclerView_layoutManager = 8;
		public static final int RecyclerView_reverseLayout = 9;
		public static final int RecyclerView_spanCount = 10;
		public static final int RecyclerView_stackFromEnd = 11;
	}
}
