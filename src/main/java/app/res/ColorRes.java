/*
 * Gives each colour the screens use a static final int field holding the R.color entry of the same
 * name. Callers write ColorRes.x, and each value is set once when the class loads. The class has
 * no methods, and the five catalog_item_* names below also appear in ResColor with the same
 * right-hand sides.
 */
package app.res;

/**
 * Colour resources the code reads through this class, as aliases of the generated R.color values.
 */
public final class ColorRes {
    /**
     * Each field name matches its resource name exactly, so renaming a colour resource means
     * editing the right-hand side here or this line stops compiling.
     */
    public static final int book_detail_add_self = R.color.book_detail_add_self;

    /**
     * The catalog entries come in stems that differ only in a _nor or _yewan ending, plus one
     * _check; ResColor repeats the first five of them.
     */
    public static final int catalog_item_status_nor = R.color.catalog_item_status_nor;

    public static final int catalog_item_status_yewan = R.color.catalog_item_status_yewan;

    public static final int catalog_item_txt_check = R.color.catalog_item_txt_check;

    public static final int catalog_item_txt_nor = R.color.catalog_item_txt_nor;

    public static final int catalog_item_txt_yewan = R.color.catalog_item_txt_yewan;

    public static final int catalog_item_volume_nor = R.color.catalog_item_volume_nor;

    public static final int catalog_item_volume_yewan = R.color.catalog_item_volume_yewan;

    public static final int catalog_paixu_txt_yewan = R.color.catalog_paixu_txt_yewan;

    /**
     * The category_* names keep their own spelling, including mingxi, and must stay identical to
     * the resource names.
     */
    public static final int category_list_name_default_bg = R.color.category_list_name_default_bg;

    public static final int category_mingxi_name_check = R.color.category_mingxi_name_check;

    public static final int category_mingxi_name_nor = R.color.category_mingxi_name_nor;

    public static final int colorPrimary = R.color.colorPrimary;

    public static final int go_zhuan_haidou = R.color.go_zhuan_haidou;

    public static final int gray_33 = R.color.gray_33;

    public static final int green = R.color.green;

    /**
     * Two login colours share one stem and differ only in the _gray and _ok endings.
     */
    public static final int login_yanzhengma_color_gray = R.color.login_yanzhengma_color_gray;

    public static final int login_yanzhengma_color_ok = R.color.login_yanzhengma_color_ok;

    public static final int lunbo_dot_nor = R.color.lunbo_dot_nor;

    /**
     * The menu_* entries keep the _nor/_yewan pairing; menu_set_txt_aa adds a _not variant to
     * each, giving four names for one stem.
     */
    public static final int menu_pb_color_nor = R.color.menu_pb_color_nor;

    public static final int menu_pb_color_yewan = R.color.menu_pb_color_yewan;

    public static final int menu_set_fanye_check_txt_color_nor = R.color.menu_set_fanye_check_txt_color_nor;

    public static final int menu_set_fanye_txt_color_nor = R.color.menu_set_fanye_txt_color_nor;

    public static final int menu_set_fanye_txt_color_yewan = R.color.menu_set_fanye_txt_color_yewan;

    public static final int menu_set_txt_aa_color_nor = R.color.menu_set_txt_aa_color_nor;

    public static final int menu_set_txt_aa_color_nor_not = R.color.menu_set_txt_aa_color_nor_not;

    public static final int menu_set_txt_aa_color_yewan = R.color.menu_set_txt_aa_color_yewan;

    public static final int menu_set_txt_aa_color_yewan_not = R.color.menu_set_txt_aa_color_yewan_not;

    public static final int menu_set_txt_color_nor = R.color.menu_set_txt_color_nor;

    public static final int menu_set_txt_color_yewan = R.color.menu_set_txt_color_yewan;

    public static final int only_id_top = R.color.only_id_top;

    public static final int pref_unselect_text = R.color.pref_unselect_text;

    /**
     * read_pdf_bg_1 to read_pdf_bg_4 form a numbered run; ResDrawable holds icon_set_read_pdf_bg_1
     * to _4, each in _n and _p form.
     */
    public static final int read_pdf_bg_1 = R.color.read_pdf_bg_1;

    public static final int read_pdf_bg_2 = R.color.read_pdf_bg_2;

    public static final int read_pdf_bg_3 = R.color.read_pdf_bg_3;

    public static final int read_pdf_bg_4 = R.color.read_pdf_bg_4;

    /**
     * The tab colours come as select and unselect, while the text colour has a plain name and an
     * _n variant.
     */
    public static final int tab_select_color = R.color.tab_select_color;

    public static final int tab_txt_color = R.color.tab_txt_color;

    public static final int tab_txt_color_n = R.color.tab_txt_color_n;

    public static final int tab_unselect_color = R.color.tab_unselect_color;

    /**
     * The task_haidou colours pair selected and unselected forms, with only the unselected one
     * given for count.
     */
    public static final int task_haidou_count_unselect_color = R.color.task_haidou_count_unselect_color;

    public static final int task_haidou_tian_select_color = R.color.task_haidou_tian_select_color;

    public static final int task_haidou_tian_unselect_color = R.color.task_haidou_tian_unselect_color;

    /**
     * ting_finish and ting_update share names with ResDrawable's shape_rectangle_ting_finish_bg
     * and shape_rectangle_ting_update_bg.
     */
    public static final int ting_finish = R.color.ting_finish;

    public static final int ting_update = R.color.ting_update;

    public static final int white = R.color.white;

    /**
     * yewan_bg_color is the only background colour here that carries the yewan name without a _nor
     * partner.
     */
    public static final int yewan_bg_color = R.color.yewan_bg_color;
}
