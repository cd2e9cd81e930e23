#!/usr/bin/env bash
# Starts a local MariaDB with the settings the program expects (lower_case_table_names=1, fresh data directory),
# creates the database and user named in crmconf.properties and loads data/schema.sql.
# Usage: bash .ci/db.sh            (from the repository root; run as root)
set -e
DATADIR=${CRM_DB_DIR:-/var/lib/calnolix-mariadb}
SOCK=/run/mysqld/mysqld.sock
mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
if ! mysqladmin --socket=$SOCK ping >/dev/null 2>&1; then
  if [ ! -d "$DATADIR/mysql" ]; then
    mkdir -p "$DATADIR" && chown mysql:mysql "$DATADIR"
    mariadb-install-db --user=mysql --datadir="$DATADIR" --lower-case-table-names=1 >/dev/null
  fi
  mariadbd --user=mysql --datadir="$DATADIR" --socket=$SOCK --port=3306 --bind-address=127.0.0.1 \
    --lower-case-table-names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    >"$DATADIR.log" 2>&1 &
  for i in $(seq 1 60); do mysqladmin --socket=$SOCK ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql --socket=$SOCK -uroot <<SQL
DROP DATABASE IF EXISTS calnolixcrm;
CREATE DATABASE calnolixcrm DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'crm'@'localhost' IDENTIFIED BY 'crm123';
CREATE USER IF NOT EXISTS 'crm'@'127.0.0.1' IDENTIFIED BY 'crm123';
GRANT ALL PRIVILEGES ON *.* TO 'crm'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'crm'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
[ -f data/schema.sql ] && mysql --socket=$SOCK -uroot --default-character-set=utf8mb4 calnolixcrm < data/schema.sql
echo "MariaDB ready: database calnolixcrm, user crm"
