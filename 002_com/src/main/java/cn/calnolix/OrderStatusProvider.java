package cn.calnolix;

import java.util.ArrayList;
import java.util.List;

import com.calnolix.swingcomponent.ComboItem;

/**
 * The order statuses for the order status combo: the key is the status id, the value its name.
 */
public final class OrderStatusProvider {

    /**
     * A new list on every call, in the order of the order form's combo.
     */
    public static List<ComboItem> getStatuses() {
        List<ComboItem> statuses = new ArrayList<ComboItem>();
        statuses.add(new ComboItem("1", "新订单"));
        statuses.add(new ComboItem("10", "管理员已审核确认"));
        statuses.add(new ComboItem("20", "已取消"));
        statuses.add(new ComboItem("25", "客户已付款"));
        statuses.add(new ComboItem("30", "已发货"));
        statuses.add(new ComboItem("40", "客户已确认收货"));
        statuses.add(new ComboItem("50", "订单完结"));
        return statuses;
    }
}
