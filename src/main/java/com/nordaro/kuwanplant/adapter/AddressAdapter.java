/*
 * Lists addresses, showing the name, the phone and the address joined from region, street and
 * detail, plus a line under the default address. Both delete controls pass the row's address id to
 * the listener given to setListener. Both edit controls open AddAdressActivity with that row's
 * bean and set the shared static state to 23 first. A listener must be set before a delete tap,
 * because the handlers call it without a null check.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.adress.AddAdressActivity;
import com.nordaro.kuwanplant.activity.interfacee.SelectAdressInterface;
import com.nordaro.kuwanplant.bean.SelectAdress;

import java.util.ArrayList;

/**
 * 地址管理的adapter
 */

public class AddressAdapter extends BaseAdapter {
    /**
     * 编辑地址的标记
     */
    public static int state;
    /**
     * Held by reference from the caller; edits made there appear after notifyDataSetChanged.
     */
    private ArrayList<SelectAdress.InfoBean.ShowBean> arrayList;
    private Context context;


    private SelectAdressInterface listener;

    public AddressAdapter(ArrayList<SelectAdress.InfoBean.ShowBean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }
    public void setListener(SelectAdressInterface listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is given; otherwise the holder stored in the tag is
        // reused, so every view state must be set again below.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_item,null,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_Address = (TextView) convertView.findViewById(R.id.tv_Address);
            viewHolder.tv_AddressName = (TextView) convertView.findViewById(R.id.tv_AddressName);
            viewHolder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            viewHolder.tv_XiuGai = (TextView) convertView.findViewById(R.id.tv_XiuGai);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            viewHolder.iv_xiugai = (ImageView) convertView.findViewById(R.id.iv_xiugai);
            viewHolder.line_view = convertView.findViewById(R.id.line_view);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A getDefault value of 1 marks the default address; any other value hides the line, which
        // resets rows reused from a default entry.
        if(arrayList.get(position).getDefault()==1){
            viewHolder.line_view.setVisibility(View.VISIBLE);
        }else {
            viewHolder.line_view.setVisibility(View.GONE);
        }

        // Parts are concatenated with no separator, so region "A", street "B" and detail "C"
        // display as "ABC".
        viewHolder.tv_Address.setText(arrayList.get(position).getRegion()+arrayList.get(position).getStreet()+arrayList.get(position).getDetailed());
        viewHolder.tv_AddressName.setText(arrayList.get(position).getName());
        // Prefixing "" makes the call take a string, so the phone is shown as text rather than
        // being treated as a resource id if it is an int.
        viewHolder.tv_phone.setText(""+arrayList.get(position).getPhone());
        // Listeners are replaced on each bind because a recycled row now stands for a different
        // position.
        viewHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(arrayList.get(position).getId());
            }
        });

        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(arrayList.get(position).getId());
            }
        });

        viewHolder.tv_XiuGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiugai(position);
            }
        });

        viewHolder.iv_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xiugai(position);
            }
        });

        return convertView;
    }

    /**
     * The edited bean is wrapped in a Bundle under "list", and that Bundle is itself stored under
     * the extra "list", so the receiver must read the bundle first and then the serializable.
     */
    public void xiugai(int position){
        // state is static, so this value is shared by every adapter instance and stays set after
        // the edit screen opens.
        state = 23;
        Intent intent = new Intent(context, AddAdressActivity.class);
        intent.putExtra("location", "编辑");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", arrayList.get(position));
        intent.putExtra("list", bundle);
        context.startActivity(intent);
    }


    public class ViewHolder{
        TextView tv_AddressName; //自提地址
        TextView tv_Address; //地址
        TextView tv_phone;  //联系电话
        TextView tv_del;  //删除
        TextView tv_XiuGai; //修改地址
        ImageView iv_del;
        ImageView iv_xiugai;
        View line_view;  //默认地址下显示的线
    }
}
