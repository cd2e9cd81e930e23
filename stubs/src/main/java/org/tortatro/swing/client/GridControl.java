/* Stand-in for the org.tortatro.swing framework (no registry serves it): written from the project's callers. */
package org.tortatro.swing.client;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.receive.java.ValueObject;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.table.client.GridController;
import org.tortatro.swing.table.client.VOListTableModel;
import org.tortatro.swing.table.columns.client.Column;
import org.tortatro.swing.table.java.GridDataLocator;
import org.tortatro.swing.util.client.ClientSettings;
import org.tortatro.swing.util.java.Consts;

/**
 * A grid of value objects: the columns added to getColumnContainer() show the attributes of the rows that the grid
 * data locator returns, block by block; the linked buttons insert, edit, save, delete, reload, export and filter
 * through the GridController's callbacks. Everything runs on the event dispatch thread.
 */
public class GridControl extends JPanel {

  /** A project callback that may throw. */
  private interface Call<T> {
    T call() throws Exception;
  }

  private final JPanel columnContainer = new JPanel();
  private final VOListTableModel model = new VOListTableModel(this);
  private final VOListTableModel bottomModel = new VOListTableModel(this);
  private final JTable table = new JTable(model);
  private final JTable bottomTable = new JTable(bottomModel);
  private final JScrollPane scrollPane = new JScrollPane(table);
  private final JScrollPane bottomScrollPane = new JScrollPane(bottomTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
      JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  private final Map otherGridParams = new HashMap();
  private final Map filteredColumns = new HashMap();
  private final ArrayList currentSortedColumns = new ArrayList();
  private final ArrayList currentSortedVersusColumns = new ArrayList();
  private final List<NavigatorBar> navBars = new ArrayList<NavigatorBar>();
  private String valueObjectClassName;
  private GridController controller = new GridController();
  private GridDataLocator gridDataLocator;
  private GridDataLocator bottomGridDataLocator;
  private int lockedRowsOnBottom;
  private boolean allowInsertInEdit;
  private boolean editOnSingleRow;
  private boolean autoLoadData = true;
  private InsertButton insertButton;
  private EditButton editButton;
  private SaveButton saveButton;
  private ReloadButton reloadButton;
  private DeleteButton deleteButton;
  private ExportButton exportButton;
  private FilterButton filterButton;
  private int mode = Consts.READONLY;
  private int startIndex;
  private boolean moreRows;
  private boolean loaded;
  private boolean adjusting;

  public GridControl() {
    super(new BorderLayout());
    table.setAutoCreateColumnsFromModel(false);
    bottomTable.setAutoCreateColumnsFromModel(false);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    bottomTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    bottomTable.setTableHeader(null);
    bottomTable.setEnabled(false);
    bottomScrollPane.getHorizontalScrollBar().setModel(scrollPane.getHorizontalScrollBar().getModel());
    bottomScrollPane.setVisible(false);
    add(scrollPane, BorderLayout.CENTER);
    add(bottomScrollPane, BorderLayout.SOUTH);
    table.getSelectionModel().addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting() && !adjusting) {
        selectionChanged();
      }
    });
    table.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        if (e.getClickCount() == 2 && mode == Consts.READONLY && row >= 0) {
          call(() -> {
            controller.doubleClick(row, model.getObjectForRow(row));
            return null;
          }, null);
        }
      }
    });
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        int column = table.columnAtPoint(e.getPoint());
        if (column >= 0 && mode == Consts.READONLY) {
          sort(model.getColumns().get(table.getColumnModel().getColumn(column).getModelIndex()));
        }
      }
    });
  }

  // ---------------------------------------------------------------- configuration

  public void setValueObjectClassName(String valueObjectClassName) {
    this.valueObjectClassName = valueObjectClassName;
  }

  public void setController(GridController controller) {
    this.controller = controller == null ? new GridController() : controller;
  }

  public void setGridDataLocator(GridDataLocator gridDataLocator) {
    this.gridDataLocator = gridDataLocator;
  }

  /** The locator of the rows locked at the bottom (e.g. totals), called after each load of the rows. */
  public void setBottomGridDataLocator(GridDataLocator bottomGridDataLocator) {
    this.bottomGridDataLocator = bottomGridDataLocator;
  }

  public void setLockedRowsOnBottom(int lockedRowsOnBottom) {
    this.lockedRowsOnBottom = lockedRowsOnBottom;
  }

  public void setAllowInsertInEdit(boolean allowInsertInEdit) {
    this.allowInsertInEdit = allowInsertInEdit;
  }

  public void setEditOnSingleRow(boolean editOnSingleRow) {
    this.editOnSingleRow = editOnSingleRow;
  }

  public void setRowHeight(int rowHeight) {
    table.setRowHeight(rowHeight);
    bottomTable.setRowHeight(rowHeight);
  }

  /** false: the grid loads only on reloadData(), not when it is first shown. */
  public void setAutoLoadData(boolean autoLoadData) {
    this.autoLoadData = autoLoadData;
  }

  /** The container the columns are added to, in the order they are shown. */
  public Container getColumnContainer() {
    return columnContainer;
  }

  /** The parameters handed to every loadData call; the same mutable map on every call. */
  public Map getOtherGridParams() {
    return otherGridParams;
  }

  public VOListTableModel getVOListTableModel() {
    return model;
  }

  /** The selected row, -1 when none. */
  public int getSelectedRow() {
    return table.getSelectedRow();
  }

  /** (internal) Selects a row (e.g. for a linked Form); the controller hears rowChanged. */
  public void setSelectedRow(int row) {
    if (row >= 0 && row < model.getRowCount()) {
      selectRow(row);
    }
  }

  public void setInsertButton(InsertButton insertButton) {
    this.insertButton = insertButton;
    if (insertButton != null) {
      insertButton.addActionListener(e -> insert());
    }
    updateButtons();
  }

  public void setEditButton(EditButton editButton) {
    this.editButton = editButton;
    if (editButton != null) {
      editButton.addActionListener(e -> edit());
    }
    updateButtons();
  }

  public void setSaveButton(SaveButton saveButton) {
    this.saveButton = saveButton;
    if (saveButton != null) {
      saveButton.addActionListener(e -> save());
    }
    updateButtons();
  }

  public void setReloadButton(ReloadButton reloadButton) {
    this.reloadButton = reloadButton;
    if (reloadButton != null) {
      reloadButton.addActionListener(e -> reloadData());
    }
    updateButtons();
  }

  public void setDeleteButton(DeleteButton deleteButton) {
    this.deleteButton = deleteButton;
    if (deleteButton != null) {
      deleteButton.addActionListener(e -> delete());
    }
    updateButtons();
  }

  public void setExportButton(ExportButton exportButton) {
    this.exportButton = exportButton;
    if (exportButton != null) {
      exportButton.addActionListener(e -> export());
    }
    updateButtons();
  }

  public void setFilterButton(FilterButton filterButton) {
    this.filterButton = filterButton;
    if (filterButton != null) {
      filterButton.addActionListener(e -> filter());
    }
    updateButtons();
  }

  /** Links a navigator bar to this grid (several bars may move the same grid). */
  public void setNavBar(NavigatorBar navBar) {
    if (navBar != null && !navBars.contains(navBar)) {
      navBars.add(navBar);
      navBar.setGrid(this);
      updateButtons();
    }
  }

  // ---------------------------------------------------------------- loading

  @Override
  public void addNotify() {
    super.addNotify();
    buildColumns();
    if (autoLoadData && !loaded) {
      SwingUtilities.invokeLater(() -> {
        if (autoLoadData && !loaded && gridDataLocator != null) {
          load(GridParams.NEXT_BLOCK_ACTION, 0);
        }
      });
    }
  }

  /** Leaves any insert or edit and loads the first block. */
  public void reloadData() {
    setMode(Consts.READONLY, null);
    load(GridParams.NEXT_BLOCK_ACTION, 0);
  }

  /** Removes every row (the locked bottom rows too) without calling a locator. */
  public void clearData() {
    setMode(Consts.READONLY, null);
    adjusting = true;
    model.setRows(null);
    bottomModel.setRows(null);
    adjusting = false;
    startIndex = 0;
    moreRows = false;
    updateButtons();
  }

  void firstBlock() {
    load(GridParams.NEXT_BLOCK_ACTION, 0);
  }

  void nextBlock() {
    load(GridParams.NEXT_BLOCK_ACTION, startIndex + model.getRowCount());
  }

  void previousBlock(boolean selectLastRow) {
    load(GridParams.PREVIOUS_BLOCK_ACTION, startIndex);
    if (selectLastRow && model.getRowCount() > 0) {
      selectRow(model.getRowCount() - 1);
    }
  }

  void lastBlock() {
    load(GridParams.LAST_BLOCK_ACTION, startIndex);
  }

  void nextRow() {
    int row = table.getSelectedRow();
    if (row < model.getRowCount() - 1) {
      selectRow(row + 1);
    } else if (moreRows) {
      nextBlock();
    }
  }

  void previousRow() {
    int row = table.getSelectedRow();
    if (row > 0) {
      selectRow(row - 1);
    } else if (startIndex > 0) {
      previousBlock(true);
    }
  }

  private void selectRow(int row) {
    table.getSelectionModel().setSelectionInterval(row, row);
    table.scrollRectToVisible(table.getCellRect(row, 0, true));
  }

  /** Builds the table columns from the column container (again when columns were added since). */
  private void buildColumns() {
    List<Column> columns = new ArrayList<Column>();
    for (int i = 0; i < columnContainer.getComponentCount(); i++) {
      if (columnContainer.getComponent(i) instanceof Column) {
        columns.add((Column) columnContainer.getComponent(i));
      }
    }
    if (columns.equals(model.getColumns())) {
      return;
    }
    model.setColumns(columns);
    bottomModel.setColumns(columns);
    TableColumnModel columnModel = new DefaultTableColumnModel();
    for (int i = 0; i < columns.size(); i++) {
      Column column = columns.get(i);
      columnModel.addColumn(new TableColumn(i, column.getPreferredWidthOfColumn(), column.createRenderer(),
          column.createEditor()));
    }
    table.setColumnModel(columnModel);
    bottomTable.setColumnModel(columnModel);
    updateHeaders();
  }

  /** Header texts: the header name or the resource of the attribute, with the sort, filter and mandatory marks. */
  private void updateHeaders() {
    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
      TableColumn tableColumn = table.getColumnModel().getColumn(i);
      Column column = model.getColumns().get(tableColumn.getModelIndex());
      StringBuilder header = new StringBuilder(headerOf(column));
      if (ClientSettings.VIEW_MANDATORY_SYMBOL && column.isColumnRequired()
          && (column.isEditableOnEdit() || column.isEditableOnInsert())) {
        header.append('*');
      }
      int sorted = currentSortedColumns.indexOf(column.getColumnName());
      if (sorted >= 0) {
        header.append("DESC".equals(currentSortedVersusColumns.get(sorted)) ? " \u25bc" : " \u25b2");
      }
      if (ClientSettings.SHOW_FILTER_SYMBOL && filteredColumns.containsKey(column.getColumnName())) {
        header.append(" [F]");
      }
      tableColumn.setHeaderValue(header.toString());
    }
    table.getTableHeader().repaint();
  }

  static String headerOf(Column column) {
    return column.getHeaderColumnName() != null ? column.getHeaderColumnName()
        : ClientSettings.getInstance().getResources().getResource(column.getColumnName());
  }

  Class valueObjectClass() throws ClassNotFoundException {
    return valueObjectClassName == null ? null : Class.forName(valueObjectClassName);
  }

  List<Column> getColumns() {
    buildColumns();
    return model.getColumns();
  }

  Map getFilteredColumns() {
    return filteredColumns;
  }

  /** Loads a block through the grid data locator, then the bottom rows; selects the first row. */
  void load(int action, int start) {
    buildColumns();
    loaded = true;
    if (gridDataLocator == null) {
      return;
    }
    List rows = new ArrayList();
    Response response = call(() -> gridDataLocator.loadData(action, start, filteredColumns, currentSortedColumns,
        currentSortedVersusColumns, valueObjectClass(), otherGridParams), null);
    moreRows = false;
    if (response instanceof VOListResponse) {
      VOListResponse list = (VOListResponse) response;
      rows = list.getRows();
      moreRows = list.isMoreRows();
      if (action == GridParams.LAST_BLOCK_ACTION) {
        startIndex = Math.max(list.getResultSetLength() - rows.size(), 0);
      } else if (action == GridParams.PREVIOUS_BLOCK_ACTION) {
        startIndex = Math.max(start - rows.size(), 0);
      } else {
        startIndex = start;
      }
    } else if (response instanceof ErrorResponse) {
      showError(response.getErrorMessage());
    }
    adjusting = true;
    model.setRows(rows);
    adjusting = false;
    loadBottomRows(action, start);
    if (model.getRowCount() > 0) {
      selectRow(0);
    } else {
      selectionChanged();
    }
  }

  private void loadBottomRows(int action, int start) {
    bottomScrollPane.setVisible(bottomGridDataLocator != null && lockedRowsOnBottom > 0);
    if (bottomGridDataLocator == null) {
      return;
    }
    Response response = call(() -> bottomGridDataLocator.loadData(action, start, filteredColumns,
        currentSortedColumns, currentSortedVersusColumns, valueObjectClass(), otherGridParams), null);
    List rows = new ArrayList();
    if (response instanceof VOListResponse) {
      List all = ((VOListResponse) response).getRows();
      rows.addAll(all.subList(0, Math.min(all.size(), lockedRowsOnBottom)));
    } else if (response instanceof ErrorResponse) {
      showError(response.getErrorMessage());
    }
    bottomModel.setRows(rows);
    bottomScrollPane.setPreferredSize(new Dimension(10, lockedRowsOnBottom * bottomTable.getRowHeight() + 3));
    revalidate();
  }

  private void selectionChanged() {
    if (mode != Consts.READONLY) {
      return;
    }
    updateButtons();
    int row = table.getSelectedRow();
    call(() -> {
      controller.rowChanged(row);
      return null;
    }, null);
  }

  /** Read-only: all on (edit and delete when there are rows), save off; insert or edit: save and reload on. */
  private void updateButtons() {
    boolean readOnly = mode == Consts.READONLY;
    boolean rows = model.getRowCount() > 0;
    enable(insertButton, readOnly || mode == Consts.EDIT && allowInsertInEdit);
    enable(editButton, readOnly && rows);
    enable(deleteButton, readOnly && rows);
    enable(saveButton, !readOnly);
    enable(reloadButton, true);
    enable(exportButton, readOnly);
    enable(filterButton, readOnly);
    for (NavigatorBar navBar : navBars) {
      navBar.updateState(readOnly, startIndex > 0, moreRows, table.getSelectedRow(), model.getRowCount());
    }
  }

  private static void enable(javax.swing.JButton button, boolean enabled) {
    if (button != null) {
      button.setEnabled(enabled);
    }
  }

  private void setMode(int newMode, Object editRow) {
    if (table.isEditing()) {
      table.getCellEditor().cancelCellEditing();
    }
    mode = newMode;
    model.setMode(newMode, editRow);
    if (newMode == Consts.READONLY) {
      model.clearChanges();
    }
    updateButtons();
    table.repaint();
  }

  // ---------------------------------------------------------------- the buttons

  private void insert() {
    if (!stopEditing()) {
      return;
    }
    ValueObject vo = call(() -> {
      ValueObject newVO = (ValueObject) valueObjectClass().newInstance();
      controller.createValueObject(newVO);
      return newVO;
    }, null);
    if (vo == null) {
      return;
    }
    if (mode == Consts.READONLY) {
      setMode(Consts.INSERT, null);
    }
    adjusting = true;
    model.insertRow(0, vo);
    selectRow(0);
    adjusting = false;
    updateButtons();
    for (int column = 0; column < table.getColumnCount(); column++) {
      if (table.isCellEditable(0, column)) {
        table.editCellAt(0, column);
        break;
      }
    }
  }

  private void edit() {
    if (model.getRowCount() == 0 || !Boolean.TRUE.equals(call(() -> controller.beforeEditGrid(this), false))) {
      return;
    }
    int row = table.getSelectedRow();
    setMode(Consts.EDIT, editOnSingleRow && row >= 0 ? model.getObjectForRow(row) : null);
  }

  private boolean stopEditing() {
    return !table.isEditing() || table.getCellEditor().stopCellEditing();
  }

  /** Checks the required columns, then calls insertRecords and updateRecords; stays in the mode on an error. */
  private void save() {
    if (!stopEditing()) {
      return;
    }
    List rows = model.getRows();
    ArrayList newObjects = new ArrayList();
    ArrayList oldObjects = new ArrayList();
    ArrayList changedObjects = new ArrayList();
    List<Integer> newRows = new ArrayList<Integer>();
    List<Integer> changedRows = new ArrayList<Integer>();
    for (int row = 0; row < rows.size(); row++) {
      Object vo = rows.get(row);
      boolean isNew = model.isNewRow(vo);
      if (!isNew && model.getOldCopy(vo) == null) {
        continue;
      }
      for (Column column : model.getColumns()) {
        Object value = column.readValue(vo);
        if (column.isColumnRequired() && (isNew ? column.isEditableOnInsert() : column.isEditableOnEdit())
            && (value == null || value.toString().trim().length() == 0)) {
          selectRow(row);
          showError(headerOf(column) + ": "
              + ClientSettings.getInstance().getResources().getResource("a mandatory attribute is empty"));
          return;
        }
      }
      (isNew ? newRows : changedRows).add(Integer.valueOf(row));
      if (isNew) {
        newObjects.add(vo);
      } else {
        oldObjects.add(model.getOldCopy(vo));
        changedObjects.add(vo);
      }
    }
    if (!newObjects.isEmpty()) {
      Response response = call(() -> controller.insertRecords(indexes(newRows), newObjects),
          new ErrorResponse(null));
      if (response instanceof ErrorResponse) {
        if (response.getErrorMessage() != null) {
          showError(response.getErrorMessage());
        }
        return;
      }
      model.clearNewRows();
    }
    if (!changedObjects.isEmpty()) {
      Response response = call(() -> controller.updateRecords(indexes(changedRows), oldObjects, changedObjects),
          new ErrorResponse(null));
      if (response instanceof ErrorResponse) {
        if (response.getErrorMessage() != null) {
          showError(response.getErrorMessage());
        }
        return;
      }
    }
    int selected = table.getSelectedRow();
    setMode(Consts.READONLY, null);
    load(GridParams.NEXT_BLOCK_ACTION, startIndex);
    if (selected > 0 && selected < model.getRowCount()) {
      selectRow(selected);
    }
  }

  private static int[] indexes(List<Integer> rows) {
    int[] indexes = new int[rows.size()];
    for (int i = 0; i < indexes.length; i++) {
      indexes[i] = rows.get(i).intValue();
    }
    return indexes;
  }

  private void delete() {
    int[] selected = table.getSelectedRows();
    if (selected.length == 0 || !Boolean.TRUE.equals(call(() -> controller.beforeDeleteGrid(this), false))) {
      return;
    }
    if (JOptionPane.showConfirmDialog(this, ClientSettings.getInstance().getResources().getResource(
        "confirm deletion?"), ClientSettings.getInstance().getResources().getResource("attention"),
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    ArrayList objects = new ArrayList();
    for (int row : selected) {
      objects.add(model.getObjectForRow(row));
    }
    Response response = call(() -> controller.deleteRecords(objects), new ErrorResponse(null));
    if (response instanceof ErrorResponse) {
      if (response.getErrorMessage() != null) {
        showError(response.getErrorMessage());
      }
      return;
    }
    load(GridParams.NEXT_BLOCK_ACTION, startIndex);
  }

  /** Header click on a sortable column: ascending, descending, unsorted; then the first block is reloaded. */
  private void sort(Column column) {
    if (!column.isColumnSortable()) {
      return;
    }
    int index = currentSortedColumns.indexOf(column.getColumnName());
    String versus = index < 0 ? "ASC" : "ASC".equals(currentSortedVersusColumns.get(index)) ? "DESC" : null;
    currentSortedColumns.clear();
    currentSortedVersusColumns.clear();
    if (versus != null) {
      currentSortedColumns.add(column.getColumnName());
      currentSortedVersusColumns.add(versus);
    }
    updateHeaders();
    load(GridParams.NEXT_BLOCK_ACTION, 0);
  }

  private void filter() {
    if (new GridFilterDialog(this, filterButton == null ? null : filterButton.getAttributeName()).showDialog()) {
      updateHeaders();
      load(GridParams.NEXT_BLOCK_ACTION, 0);
    }
  }

  /** Writes the shown rows (the locked bottom rows too) with their headers to a CSV file the user picks. */
  private void export() {
    JFileChooser chooser = new JFileChooser();
    chooser.setSelectedFile(new File("export.csv"));
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File file = chooser.getSelectedFile();
    if (file.getName().indexOf('.') < 0) {
      file = new File(file.getPath() + ".csv");
    }
    List<Column> columns = new ArrayList<Column>();
    for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
      columns.add(model.getColumns().get(table.getColumnModel().getColumn(i).getModelIndex()));
    }
    try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
      writer.write('\ufeff');
      StringBuilder line = new StringBuilder();
      for (Column column : columns) {
        line.append(line.length() == 0 ? "" : ",").append(csv(headerOf(column)));
      }
      writer.write(line + "\r\n");
      List rows = new ArrayList(model.getRows());
      rows.addAll(bottomModel.getRows());
      for (Object vo : rows) {
        line.setLength(0);
        for (int i = 0; i < columns.size(); i++) {
          line.append(i == 0 ? "" : ",").append(csv(columns.get(i).format(columns.get(i).readValue(vo))));
        }
        writer.write(line + "\r\n");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      showError(String.valueOf(ex.getMessage()));
    }
  }

  private static String csv(String text) {
    boolean quote = text.indexOf('"') >= 0 || text.indexOf(',') >= 0 || text.indexOf('\n') >= 0
        || text.indexOf('\r') >= 0;
    return quote ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
  }

  // ---------------------------------------------------------------- errors

  /** Runs a project callback; an exception is printed and shown, and gives the fallback. */
  private <T> T call(Call<T> callback, T fallback) {
    try {
      return callback.call();
    } catch (Throwable ex) {
      ex.printStackTrace();
      showError(ex.getMessage() == null ? ex.toString() : ex.getMessage());
      return fallback;
    }
  }

  void showError(String message) {
    JOptionPane.showMessageDialog(this, message, ClientSettings.getInstance().getResources().getResource("error"),
        JOptionPane.ERROR_MESSAGE);
  }
}
