-- Tables and reference rows; applied at every start, so each statement may run again.

-- persons, as the person index service would answer for them (that service is not rebuilt)
CREATE TABLE IF NOT EXISTS person (
  person_id BIGINT PRIMARY KEY,
  vpid VARCHAR(50) UNIQUE,
  member_id VARCHAR(50),
  edipi VARCHAR(20),
  first_name VARCHAR(50),
  last_name VARCHAR(50),
  ssn VARCHAR(11),
  birth_date VARCHAR(10),
  gender VARCHAR(1)
);

-- HL7 message log
-- (status is a plain code; archived entries keep the id they had in the live log)
CREATE TABLE IF NOT EXISTS message_log (
  message_log_id BIGINT PRIMARY KEY,
  transmission_date TIMESTAMP NOT NULL,
  message_type VARCHAR(20),
  control_id VARCHAR(50),
  site_id VARCHAR(10),
  status VARCHAR(30),
  error_text VARCHAR(4000),
  body CLOB
);
CREATE TABLE IF NOT EXISTS archived_message_log (
  message_log_id BIGINT PRIMARY KEY,
  transmission_date TIMESTAMP NOT NULL,
  message_type VARCHAR(20),
  control_id VARCHAR(50),
  site_id VARCHAR(10),
  status VARCHAR(30),
  error_text VARCHAR(4000),
  body CLOB,
  archived_date TIMESTAMP NOT NULL
);

-- contractors and regions

-- contractor message log

-- eMIS message log

