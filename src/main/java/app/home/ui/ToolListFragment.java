package app.home.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.quavarex.R;
import cn.quavarex.tool.VRqjly;
import cn.quavarex.tool.diyqp;
import cn.quavarex.tool.fyzs;
import cn.quavarex.tool.getwallpaper;
import cn.quavarex.tool.qqjbqp;
import cn.quavarex.tool.rwxjj;
import cn.quavarex.tool.wzscq;
import cn.quavarex.tool.zdq;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.base.BaseFragment;
import app.update.StringDecoder;
import u780.u58f.dialog.SearchInputListener;
import u780.u58f.dialog.CancelDialogListener;
import u780.u58f.dialog.StoreLinkListener;
import u780.u58f.dialog.DismissDialogListener;
import u780.u58f.dialog.FeedbackLinkListener;
import u780.u58f.dialog.HelpLinkListener;
import u780.u58f.dialog.HideDialogListener;
import u780.u58f.dialog.PrivacyLinkListener;
import u780.u58f.dialog.ExitDialogListener;
import u780.u58f.dialog.UrlClickListener;
import u780.u58f.dialog.CloseDialogListener;

// 功能列表
public class ToolListFragment extends BaseFragment {

    public RecyclerView toolList;
    public List toolItems = new ArrayList();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    public void initViews() {
        RoundedImageView searchIconImage = findView(R.id.adapter_tool_icon_image);
        TextView searchNameText = findView(R.id.adapter_tool_title_text);
        TextView searchActionText = findView(R.id.adapter_tool_action_text);

        toolList = findView(R.id.fragment_tools_list);
    }

    @Override
    public void initData() {
        String[] toolNames = {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        int[] toolIcons = {
                R.drawable.ic_wallpaper,
                R.drawable.ic_query,
                R.drawable.ic_webview,
                R.drawable.ic_theme,
                R.drawable.ic_searchweb,
                R.drawable.ic_filescript,
                R.drawable.ic_browser,
                R.drawable.ic_downbrowser,
                R.drawable.ic_videoparse,
                R.drawable.ic_feedback,
                R.drawable.ic_help,
                R.drawable.ic_privacy,
                R.drawable.ic_rjly,
                R.drawable.ic_about
        };
        for (int i = 0; i < toolNames.length; i++) {
            Map<String,Object> item=new HashMap<>();
            item.put(StringDecoder.decode(""),toolNames[i]);
            item.put(StringDecoder.decode(""),toolIcons[i]);
            toolItems.add(item);
        }
        ToolAdapter adapter=new ToolAdapter(context, toolItems);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        toolList.setLayoutManager(layoutManager);
        toolList.setAdapter(adapter);
        findView(R.id.fragment_tools_search_text).setOnClickListener(new SearchClickListener2(this));
    }

    public final void startTool(Class cls)
    {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleText;
        public RoundedImageView iconImage;
        public TextView actionText;

        public ToolViewHolder(View view)
        {
            super(view);
            titleText = view.findViewById(R.id.adapter_tool_title_text);
            iconImage = view.findViewById(R.id.adapter_tool_icon_image);
            actionText = view.findViewById(R.id.adapter_tool_action_text);
        }
    }

    public class ToolAdapter extends RecyclerView.Adapter
    {
        public List<Map<String,Object>> items;
        public Context context;
        // 所属的 Fragment，供条目点击回调使用
        final ToolListFragment fragment = ToolListFragment.this;

        public ToolAdapter(Context context, List items)
        {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;

            toolViewHolder.titleText.setText(items.get(position).get(StringDecoder.decode("")).toString());
            toolViewHolder.iconImage.setImageResource((Integer)items.get(position).get(StringDecoder.decode("")));
            toolViewHolder.actionText.setOnClickListener(new ItemClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_tool_item, parent, false);
            return new ToolViewHolder(view);
        }
    }

    public final void handleToolSelection(int position)
    {
        switch (position)
        {
            case 0:
                startTool(getwallpaper.class);
                break;
            case 1:
                startTool(diyqp.class);
                break;
            case 2:

                EditText inputEditText = new EditText(context);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setMessage(StringDecoder.decode(""))
                        .setView(inputEditText)
                        .setPositiveButton(StringDecoder.decode(""), new SearchInputListener(inputEditText,context))
                        .show();
                break;
            case 3:
                startTool(zdq.class);
                break;
            case 4:
                startTool(fyzs.class);
                break;
            case 5:
                startTool(wzscq.class);
                break;
            case 6:
                new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(StringDecoder.decode(""), new StoreLinkListener(context))
                        .setNegativeButton(StringDecoder.decode(""), new CancelDialogListener())
                        .show();
                break;
            case 7:
                startTool(qqjbqp.class);
                break;
            case 8:
                startTool(rwxjj.class);
                break;
            case 9:
                new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(StringDecoder.decode(""), new FeedbackLinkListener(context))
                        .setNegativeButton(StringDecoder.decode(""), new DismissDialogListener())
                        .show();
                break;
            case 10:
                new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(StringDecoder.decode(""), new HelpLinkListener(context))
                        .setNegativeButton(StringDecoder.decode(""), new HideDialogListener())
                        .show();
                break;
            case 11:
                new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(StringDecoder.decode(""), new PrivacyLinkListener(context))
                        .setNegativeButton(StringDecoder.decode(""), new ExitDialogListener())
                        .show();
                break;
            case 12:
                startTool(VRqjly.class);
                break;
            case 13:
                new AlertDialog.Builder(context)
                        .setTitle(StringDecoder.decode(""))
                        .setMessage(StringDecoder.decode(""))
                        .setPositiveButton(StringDecoder.decode(""), new UrlClickListener(context))
                        .setNegativeButton(StringDecoder.decode(""), new CloseDialogListener())
                        .show();
                break;
        }
    }

}
