/*
 * Grid keypad view. setKeyboardKeys stores the key labels, inflates the grid layout and attaches
 * an adapter that builds one item per label, with separate item layouts for plain keys, the
 * show-password position and the delete position. Clicks are forwarded to the registered listener
 * with the position and its label. Nothing is inflated until setKeyboardKeys runs, so the view
 * stays empty before that call.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.R;

public class Keyboard extends FrameLayout {

    private String[] key;
    private GridView gvKeyboard;
    private OnClickKeyboardListener onClickKeyboardListener;

    private Context context;

    /**
     * 键盘按钮点击事件
     */
    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String key);
    }

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
    }

    /**
     * 保存按键视图，并作为 tag 设置到条目视图上
     */
    static class ViewHolder {
        private TextView tvKey;
        private ShadowLayout shadowRoot;

        public ViewHolder(View view) {
            tvKey = (TextView) view.findViewById(R.id.tv_keyboard_keys);
            shadowRoot = (ShadowLayout) view.findViewById(R.id.root);
            view.setTag(this);
        }
    }

    /**
     * 位置 9 为显示密码键，位置 11 为删除键，其余为普通按键
     */
    private final BaseAdapter keyboardAdapter = new BaseAdapter() {
        private final static int KEY_NINE = 9;

        @Override
        public int getCount() {
            // The adapter is attached only after the key array is set, so key is not null here.
            return key.length;
        }

        @Override
        public Object getItem(int position) {
            return key[position];
        }

        @Override
        public int getViewTypeCount() {
            // Item types must stay below this count; the types used are 1 to 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0, positions 1 to 8, position 10 and any position past 11 are plain keys
            // (type 1), position 9 is show-password (type 2) and position 11 is delete (type 3).
            int result = 1;
            if ((position >= 1 && position <= 8) || position == 10) {
                result = 1;
            } else if (position == 9) {
                result = 2;
            } else if (position == 11) {
                result = 3;
            } else if (getItemId(position) == KEY_NINE) {
                result = 2;
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // The grid recycles views only within one type, so a reused view already has the right
            // layout and, for type 1, its holder tag.
            if (convertView == null) {
                if (getItemViewType(position) == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    ViewHolder holder = new ViewHolder(convertView);
                    // Swaps the key background between the focused shadow drawable and the
                    // unfocused drawable as focus moves.
                    holder.tvKey.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                view.setBackgroundResource(R.drawable.item_shadow_bg);
                            } else {
                                view.setBackgroundResource(R.drawable.bt_bg_unfocus);
                            }
                        }
                    });
                } else if (getItemViewType(position) == 2) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_shownum, parent, false);
                } else if (getItemViewType(position) == 3) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                }

            }

            // The text is set on every call, not only on creation, because a recycled view still
            // shows the label of the key it held before; the other two types keep the content of
            // their own layouts.
            if (getItemViewType(position) == 1) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.tvKey.setText(key[position]);// 防止错乱
            }
            return convertView;
        }
    };

    private void initEvent() {
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored until a listener is set, and the label passed comes from the
                // same array the adapter shows.
                if (onClickKeyboardListener != null && position >= 0) {
                    onClickKeyboardListener.onKeyClick(position, key[position]);
                }
            }
        });
    }

    private void initKeyboardView() {
        gvKeyboard = (GridView) View.inflate(context, R.layout.view_keyboard, this)
                .findViewById(R.id.gv_keyboard);
        gvKeyboard.setAdapter(keyboardAdapter);
        initEvent();
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    /**
     * @param key 键盘字符串 大小为<b>12</b>
     */
    public void setKeyboardKeys(String[] key) {
        this.key = key;
        // Inflates the grid into this view and attaches the adapter, so the keys appear only after
        // this call.
        initKeyboardView();
    }
}
