/*
 * Tests each job of the file menu by calling its panels, grid controllers and DAOs directly
 * against the test database: password change, members and groups, group permits, the industry
 * tree, customer types and countries, provinces and cities, company info, and machine
 * authorisation. A class-level setup turns on automatic answers to message boxes and logs in as
 * admin. After each test the queued messages are drained and the admin login is restored, as some
 * tests log in as other users. Controllers report results as VOListResponse or ErrorResponse,
 * checked with instanceof, and names created carry a numeric suffix so they are distinct and can
 * be found for cleanup.
 */
package com.calnolix.component;

import static com.calnolix.TestDb.count;
import static com.calnolix.TestDb.scalar;
import static com.calnolix.TestDb.update;
import static com.calnolix.TestDialogs.all;
import static com.calnolix.TestDialogs.find;
import static com.calnolix.TestDialogs.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calnolix.TestDialogs;
import com.calnolix.TestLogin;
import com.calnolix.controller.CityController;
import com.calnolix.controller.ClientAuthorizeController;
import com.calnolix.controller.CountryController;
import com.calnolix.controller.CustomerTypeController;
import com.calnolix.controller.EntityManagerHelper;
import com.calnolix.controller.MemberGroupController;
import com.calnolix.controller.ProvController;
import com.calnolix.controller.SysMemberController;
import com.calnolix.entity.City;
import com.calnolix.entity.ClientAuthorize;
import com.calnolix.entity.Country;
import com.calnolix.entity.CustomerType;
import com.calnolix.entity.MemberGroup;
import com.calnolix.entity.Province;
import com.calnolix.entity.SysMember;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tortatro.swing.client.GridControl;
import org.tortatro.swing.message.receive.java.ErrorResponse;
import org.tortatro.swing.message.receive.java.Response;
import org.tortatro.swing.message.receive.java.VOListResponse;
import org.tortatro.swing.message.send.java.GridParams;
import org.tortatro.swing.table.java.GridDataLocator;

/** The jobs of the 文件 menu, each through the panel, grid controller or DAO its menu item opens. */
public class FileMenuTest {

	/**
	 * Set once in start and passed to every controller and panel built here.
	 */
	private static EntityManagerFactory emf;
	/**
	 * Nanoseconds modulo 100000000 leave at most eight digits, e.g. 123456789012 gives 56789012.
	 * JUnit creates a new instance for each test, so each test gets its own suffix.
	 */
	private final String suffix = Long.toString(System.nanoTime() % 100000000L);

	@BeforeClass
	public static void start() throws Exception {
		// Turned on before anything can raise a message box, so no box blocks a test.
		TestDialogs.autoAnswer();
		TestLogin.loginAsAdmin();
		emf = EntityManagerHelper.getEntityManagerFactory();
	}

	@After
	public void backToAdmin() throws Exception {
		// Drains leftovers so the next test's takeMessages sees only its own messages.
		TestDialogs.takeMessages();
		TestLogin.loginAsAdmin();
	}

	@Test
	public void changePasswordChecksTheOldOneAndTheRepeatThenSaves() throws Exception {
		String user = "h9pw" + suffix;
		SysMemberController members = new SysMemberController(emf, null);
		SysMember member = newMember(user, "old1", 1);
		// Each controller call passes row index 0 with a one-row list.
		assertTrue(members.insertRecords(new int[] {0}, list(member)) instanceof VOListResponse);
		try {
			assertTrue(TestLogin.login(user, "old1"));
			// The password changed is that of the user logged in just above, as the logins after
			// the change show.
			final ChangePasswordPanel panel = onEdt(() -> new ChangePasswordPanel(emf, new JDialog()));

			// A wrong old password is refused before the repeat is compared.
			changePassword(panel, "wrong", "new1", "new1");
			assertEquals(Arrays.asList("原密码不正确，请重新输入"), TestDialogs.takeMessages());
			changePassword(panel, "old1", "new1", "new2");
			assertEquals(Arrays.asList("两次输入的新密码不一致，请重新输入"), TestDialogs.takeMessages());
			// Neither refused attempt changed the stored password.
			assertTrue(TestLogin.login(user, "old1"));

			changePassword(panel, "old1", "new1", "new1");
			assertEquals(Arrays.asList("密码已更改，下次登录请使用新密码"), TestDialogs.takeMessages());
			assertFalse(TestLogin.login(user, "old1"));
			assertTrue(TestLogin.login(user, "new1"));
		} finally {
			members.deleteRecords(list(member));
		}
	}

	@Test
	public void membersAndGroupsAreSavedThroughTheirGrids() throws Exception {
		MemberGroupController groups = new MemberGroupController(emf, null);
		// newGroup inserts under a first name; the rename then goes through updateRecords and is
		// read back from member_group below.
		MemberGroup group = newGroup(groups, "h9组" + suffix);
		group.setGroupName("h9角色" + suffix);
		assertTrue(groups.updateRecords(new int[] {0}, list(group), list(group)) instanceof VOListResponse);

		MemberManagerPanel panel = onEdt(() -> new MemberManagerPanel(emf, null));
		SysMemberController members = new SysMemberController(emf, panel);
		String user = "h9m" + suffix;
		SysMember member = newMember(user, "pw" + suffix, group.getGroupId().intValue());
		assertTrue(members.insertRecords(new int[] {0}, list(member)) instanceof VOListResponse);
		try {
			assertTrue(TestLogin.login(user, "pw" + suffix));
			// A second insert with the same user name comes back as an ErrorResponse carrying the
			// database's duplicate-key text, and only one row exists.
			Response twice = members.insertRecords(new int[] {0}, list(newMember(user, "x", 1)));
			assertTrue(twice instanceof ErrorResponse);
			assertTrue(twice.getErrorMessage().contains("Duplicate entry"));
			assertEquals(1L, count("select count(*) from sys_member where USERNAME=?", user));
			assertEquals("h9角色" + suffix, scalar("select GROUP_NAME from member_group where GROUP_ID=?", group.getGroupId()));

			// The dialog's grids load both tables, the role shown by its name.
			JFrame frame = show(panel);
			List<GridControl> grids = all(panel, GridControl.class);
			// Two grids: members first, groups second, as the indexes below assume.
			assertEquals(2, grids.size());
			// Column 1 holds the user name; the rendered row must show the role by its name.
			assertTrue(shown(grids.get(0), user, 1).contains("h9角色" + suffix));
			assertTrue(shown(grids.get(1), "h9角色" + suffix, 1) != null);
			// Loading the grids raised no message.
			assertEquals(Collections.emptyList(), TestDialogs.takeMessages());
			frame.dispose();

			member.setRealName("真名" + suffix);
			assertTrue(members.updateRecords(new int[] {0}, list(member), list(member)) instanceof VOListResponse);
			assertEquals("真名" + suffix, scalar("select REAL_NAME from sys_member where USERNAME=?", user));
		} finally {
			// The member is deleted before the group it belongs to.
			assertTrue(members.deleteRecords(list(member)) instanceof VOListResponse);
			assertTrue(groups.deleteRecords(list(group)) instanceof VOListResponse);
		}
		assertEquals(0L, count("select count(*) from sys_member where USERNAME=?", user));
	}

	@Test
	public void groupPermitSettingGrantsAndRevokesPermitsAndFlags() throws Exception {
		MemberGroupController groups = new MemberGroupController(emf, null);
		final MemberGroup group = newGroup(groups, "h9权" + suffix);
		try {
			// A fresh panel is built each time, so the second one reads the saved state back.
			GroupPermitSettingPanel panel = openPermits(group);
			assertFalse(permitBox(panel, "5").isSelected());
			permitBox(panel, "5").setSelected(true);
			find(panel, JCheckBox.class, "canChangeAllCustomer").setSelected(true);
			press(panel, "jButton1");
			assertEquals(1L, count("select count(*) from group_permit where GROUP_ID=? and PERMIT_ID=5", group.getGroupId()));
			// VIEW_OWN_CUSTOMER_ONLY is expected as 1 although the test never ticked it.
			assertEquals(1L, count("select count(*) from member_group where GROUP_ID=? and CAN_CHANGE_ALL_CUSTOMER=1 and VIEW_OWN_CUSTOMER_ONLY=1", group.getGroupId()));

			panel = openPermits(group);
			assertTrue(permitBox(panel, "5").isSelected());
			permitBox(panel, "5").setSelected(false);
			find(panel, JCheckBox.class, "ownCustomerOnly").setSelected(false);
			press(panel, "jButton1");
			// Unchecking the only granted permit leaves the group with no permit rows.
			assertEquals(0L, count("select count(*) from group_permit where GROUP_ID=?", group.getGroupId()));
			assertEquals(1L, count("select count(*) from member_group where GROUP_ID=? and CAN_CHANGE_ALL_CUSTOMER=1 and VIEW_OWN_CUSTOMER_ONLY=0", group.getGroupId()));
		} finally {
			groups.deleteRecords(list(group));
		}
	}

	@Test
	public void industryIsAddedRenamedAndDeleted() throws Exception {
		final IndustryManagePanel panel = onEdt(() -> new IndustryManagePanel(new JDialog()));
		// The child count before adding fixes the expected SORTID: with 7 top-level industries the
		// new one is child 8 with SORTID 8 and INDUS_PID 0.
		final int before = panel.root.getChildCount();
		final String name = "h9行业" + suffix;
		// onEdt takes a value-returning lambda, hence the null return.
		onEdt(() -> {
			panel.addIndustry(panel.root, name);
			return null;
		});
		assertEquals(before + 1, panel.root.getChildCount());
		assertEquals(name, panel.root.getLastChild().toString());
		assertEquals(1L, count("select count(*) from industry where INDUS_NAME=? and INDUS_PID=0 and SORTID=" + (before + 1), name));

		onEdt(() -> {
			panel.renameIndustry((DefaultMutableTreeNode) panel.root.getLastChild(), name + "改");
			return null;
		});
		assertEquals(name + "改", panel.root.getLastChild().toString());
		assertEquals(1L, count("select count(*) from industry where INDUS_NAME=?", name + "改"));

		onEdt(() -> {
			panel.deleteIndustry((DefaultMutableTreeNode) panel.root.getLastChild());
			return null;
		});
		assertEquals(before, panel.root.getChildCount());
		// The LIKE pattern covers both the first and the renamed name.
		assertEquals(0L, count("select count(*) from industry where INDUS_NAME like ?", name + "%"));
	}

	@Test
	public void customerTypeAndCountryAreSavedThroughSystemOptionControllers() throws Exception {
		// The frame is disposed at once; only the grids' first load matters here.
		SystemOptionPanel panel = onEdt(() -> new SystemOptionPanel(emf));
		show(panel).dispose();
		assertEquals(4, all(panel, GridControl.class).size());
		// The second grid lists countries with the name in column 1, and an existing 中国 row is
		// expected.
		assertTrue(shown(all(panel, GridControl.class).get(1), "中国", 1) != null);
		assertEquals(Collections.emptyList(), TestDialogs.takeMessages());

		CustomerTypeController types = new CustomerTypeController(emf);
		CustomerType type = new CustomerType();
		type.setTypeName("h9类型" + suffix);
		assertTrue(types.insertRecords(new int[] {0}, list(type)) instanceof VOListResponse);
		type.setTypeName("h9类型改" + suffix);
		assertTrue(types.updateRecords(new int[] {0}, list(type), list(type)) instanceof VOListResponse);
		assertEquals(1L, count("select count(*) from customer_type where TYPE_NAME=?", "h9类型改" + suffix));
		assertTrue(types.deleteRecords(list(type)) instanceof VOListResponse);
		// The pattern matches both the first and the renamed type name of this run.
		assertEquals(0L, count("select count(*) from customer_type where TYPE_NAME like ?", "h9类型%" + suffix));

		CountryController countries = new CountryController(emf);
		Country country = new Country();
		country.setCountryName("h9国" + suffix);
		country.setCode("H9");
		assertTrue(countries.insertRecords(new int[] {0}, list(country)) instanceof VOListResponse);
		country.setCode("H8");
		assertTrue(countries.updateRecords(new int[] {0}, list(country), list(country)) instanceof VOListResponse);
		assertEquals("H8", scalar("select CODE from country where COUNTRY_NAME=?", "h9国" + suffix));
		assertTrue(countries.deleteRecords(list(country)) instanceof VOListResponse);
		assertEquals(0L, count("select count(*) from country where COUNTRY_NAME=?", "h9国" + suffix));
	}

	@Test
	public void provinceAndCitySavesRefusedAtCommitComeBackAsErrors() throws Exception {
		// a name longer than its column (100) is refused when the row is written, at commit
		String tooLong = String.join("", Collections.nCopies(101, "x"));
		City city = new City();
		city.setCityName(tooLong);
		// The refused insert comes back as an ErrorResponse rather than an exception.
		assertTrue(new CityController(emf).insertRecords(new int[] {0}, list(city)) instanceof ErrorResponse);

		ProvController provinces = new ProvController(emf);
		Province province = new Province();
		province.setProvName("h9省" + suffix);
		assertTrue(provinces.insertRecords(new int[] {0}, list(province)) instanceof VOListResponse);
		try {
			province.setProvName(tooLong);
			assertTrue(provinces.updateRecords(new int[] {0}, list(province), list(province)) instanceof ErrorResponse);
			// The failed update leaves the stored name unchanged, read by id.
			assertEquals("h9省" + suffix, scalar("select PROV_NAME from province where PROV_ID=?", province.getProvId()));
		} finally {
			// Removed by id with SQL, as the object still holds the refused name.
			update("delete from province where PROV_ID=?", province.getProvId());
		}
	}

	@Test
	public void companyInfoIsSavedAndReadBack() throws Exception {
		// The save writes PROP_ID 1, so its value is kept here and restored in finally.
		Object original = scalar("select PROP_VAL from sys_properties where PROP_ID=1");
		try {
			CompanyConfPanel panel = onEdt(() -> new CompanyConfPanel(emf, new JDialog()));
			find(panel, JTextComponent.class, "jTextField2").setText("h9公司" + suffix);
			find(panel, JTextComponent.class, "jTextField1").setText("h9@example.com");
			press(panel, "jButton1");
			assertEquals(Arrays.asList("保存公司信息成功"), TestDialogs.takeMessages());

			// A new panel shows the values come from storage, not from the old fields.
			panel = onEdt(() -> new CompanyConfPanel(emf, new JDialog()));
			assertEquals("h9公司" + suffix, find(panel, JTextComponent.class, "jTextField2").getText());
			assertEquals("h9@example.com", find(panel, JTextComponent.class, "jTextField1").getText());
		} finally {
			update("update sys_properties set PROP_VAL=? where PROP_ID=1", original);
		}
	}

	/**
	 * The copy runs unregistered, so at most 5 machines are authorised; a code is not taken twice,
	 * and a machine authorised before is edited and deleted.
	 */
	@Test
	public void machineCodesAreCappedUnregisteredAndUnique() throws Exception {
		ClientAuthorizeController controller = new ClientAuthorizeController(emf);
		ClientAuthorize added = new ClientAuthorize();
		// The id is filled as the grid does for a new row before it is edited.
		controller.createValueObject(added);
		added.setMachineName("h9机");
		added.setMachineId("h9-new-" + suffix);
		assertTrue(controller.insertRecords(new int[] {0}, list(added)) instanceof VOListResponse);
		ClientAuthorize again = new ClientAuthorize();
		again.setMachineId("h9-new-" + suffix);
		// The same machine code inserted again is refused with a duplicate-code message.
		assertTrue(controller.insertRecords(new int[] {0}, list(again)).getErrorMessage().contains("重复的机器唯一标识码"));
		// Counts machines with a non-empty code and adds rows by SQL until five exist; e.g. with 2
		// present, n runs 2, 3, 4 and three rows are added. With five or more, none are added.
		for (long n = count("select count(*) from client_authorize where MACHINE_ID<>?", ""); n < 5; n++) {
			update("insert into client_authorize(MACHINE_NAME,MACHINE_ID,VALID) values(?,?,1)", "h9机", "h9-fill" + n + "-" + suffix);
		}
		ClientAuthorize sixth = new ClientAuthorize();
		sixth.setMachineId("h9-six-" + suffix);
		// A sixth machine is refused with the unregistered message and no row is written.
		Response refused = controller.insertRecords(new int[] {0}, list(sixth));
		assertTrue(refused.getErrorMessage().startsWith("软件尚未注册"));
		assertEquals(0L, count("select count(*) from client_authorize where MACHINE_ID=?", "h9-six-" + suffix));
		// Clears the new, fill and sixth rows by the shared pattern before the edit part.
		update("delete from client_authorize where MACHINE_ID like ?", "h9-%-" + suffix);

		// Inserted by SQL, then read back through the controller's loader so the objects are those
		// the grid would hold.
		update("insert into client_authorize(MACHINE_NAME,MACHINE_ID,VALID) values(?,?,1)", "h9机A", "h9-a-" + suffix);
		update("insert into client_authorize(MACHINE_NAME,MACHINE_ID,VALID) values(?,?,1)", "h9机B", "h9-b-" + suffix);
		ArrayList shown = new ArrayList();
		// Only this run's rows are kept; get(0) and get(1) are taken as A and B.
		for (Object row : rows(controller)) {
			if (((ClientAuthorize) row).getMachineId().endsWith("-" + suffix)) {
				shown.add(row);
			}
		}
		try {
			assertEquals(2, shown.size());
			ClientAuthorize a = (ClientAuthorize) shown.get(0);
			ClientAuthorize b = (ClientAuthorize) shown.get(1);
			// Giving B the code of A is refused on update, and A's code still occurs once.
			b.setMachineId(a.getMachineId());
			assertTrue(controller.updateRecords(new int[] {1}, list(b), list(b)) instanceof ErrorResponse);
			assertEquals(1L, count("select count(*) from client_authorize where MACHINE_ID=?", a.getMachineId()));

			// With its own code restored, B's rename goes through.
			b.setMachineId("h9-b-" + suffix);
			b.setMachineName("h9机C");
			assertTrue(controller.updateRecords(new int[] {1}, list(b), list(b)) instanceof VOListResponse);
			assertEquals("h9机C", scalar("select MACHINE_NAME from client_authorize where MACHINE_ID=?", "h9-b-" + suffix));
			assertTrue(controller.deleteRecords(shown) instanceof VOListResponse);
		} finally {
			update("delete from client_authorize where MACHINE_ID like ?", "h9-%-" + suffix);
		}
		assertEquals(0L, count("select count(*) from client_authorize where MACHINE_ID like ?", "h9-%-" + suffix));
	}

	// ---------------------------------------------------------------- steps

	private static SysMember newMember(String user, String password, int group) {
		SysMember member = new SysMember();
		member.setUsername(user);
		member.setPassword(password);
		member.setUserGroup(group);
		return member;
	}

	/** A new group as the groups grid inserts it (createValueObject, then the name typed). */
	private static MemberGroup newGroup(MemberGroupController groups, String name) throws Exception {
		// createValueObject fills the new group first, then the name is set.
		MemberGroup group = new MemberGroup();
		groups.createValueObject(group);
		group.setGroupName(name);
		assertTrue(groups.insertRecords(new int[] {0}, list(group)) instanceof VOListResponse);
		// The insert must have given the group its generated id.
		assertNotNull(group.getGroupId());
		return group;
	}

	private static void changePassword(ChangePasswordPanel panel, String old, String new1, String new2) throws Exception {
		find(panel, JTextComponent.class, "jPasswordField1").setText(old);
		find(panel, JTextComponent.class, "jPasswordField2").setText(new1);
		find(panel, JTextComponent.class, "jPasswordField3").setText(new2);
		press(panel, "jButton1");
	}

	/** The permit dialog as a double click on the group opens it (MemberGroupController.doubleClick). */
	private static GroupPermitSettingPanel openPermits(final MemberGroup group) throws Exception {
		return onEdt(() -> {
			GroupPermitSettingPanel panel = new GroupPermitSettingPanel(new JDialog(), group);
			panel.setCurrGroup(group);
			return panel;
		});
	}

	private static JCheckBox permitBox(GroupPermitSettingPanel panel, String permitId) {
		// Every child of boxPanel is cast to JCheckBox; the action command carries the permit id.
		for (Component box : panel.boxPanel.getComponents()) {
			if (permitId.equals(((JCheckBox) box).getActionCommand())) {
				return (JCheckBox) box;
			}
		}
		throw new AssertionError("no box for permit " + permitId);
	}

	/** Shows the panel in a frame and lets its grids load their first block. */
	private static JFrame show(final Container panel) throws Exception {
		JFrame frame = onEdt(() -> {
			JFrame window = new JFrame();
			window.getContentPane().add(panel);
			window.setSize(730, 450);
			window.setVisible(true);
			return window;
		});
		// Each empty onEdt call waits until events queued before it have run; the second covers
		// work queued by the first round.
		onEdt(() -> null);
		onEdt(() -> null);
		return frame;
	}

	/** The text of the shown cells of the grid's first row holding the value, or null. */
	private static String shown(final GridControl grid, final String value, final int column) throws Exception {
		return onEdt(() -> {
			// Finds the first model row whose column holds the value, then renders each of its
			// cells through the table's renderers, so the text is what the user sees, e.g. a group
			// shown by its name. Each rendered cell is cast to JLabel.
			org.tortatro.swing.table.client.VOListTableModel model = grid.getVOListTableModel();
			javax.swing.JTable table = all(grid, javax.swing.JTable.class).get(0);
			for (int row = 0; row < model.getRowCount(); row++) {
				if (value.equals(model.getValueAt(row, column))) {
					StringBuilder text = new StringBuilder();
					for (int col = 0; col < model.getColumnCount(); col++) {
						Component cell = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
						text.append(((javax.swing.JLabel) cell).getText()).append('|');
					}
					return text.toString();
				}
			}
			return null;
		});
	}

	/** The rows of the first block that the grid's locator loads. */
	private static List rows(GridDataLocator locator) throws Exception {
		// Asks for the next block from row 0 with empty filter and sort maps and lists.
		Response response = locator.loadData(GridParams.NEXT_BLOCK_ACTION, 0, new HashMap(), new ArrayList(),
				new ArrayList(), null, new HashMap());
		// The error message is used as the assertion text.
		assertTrue(String.valueOf(response.getErrorMessage()), response instanceof VOListResponse);
		return ((VOListResponse) response).getRows();
	}

	// ---------------------------------------------------------------- Swing and lists

	private static void press(final Container panel, final String buttonName) throws Exception {
		onEdt(() -> {
			find(panel, AbstractButton.class, buttonName).doClick();
			return null;
		});
	}

	/**
	 * A mutable one-row ArrayList, the list form the controller calls take.
	 */
	private static ArrayList list(Object row) {
		return new ArrayList(Arrays.asList(row));
	}
}
